/*
 * Extends ResourceEntry with a second URL, method and status plus a MIME type, set after
 * construction and serialized alongside the inherited fields. The extra strings start empty and
 * their setters turn null into an empty string; the extra status starts at 0.
 */
package com.networkbench.agent.impl.webview.timing;

import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;

public class ResourceData extends ResourceEntry
{
  private String method2;
  private String mimeType;
  private String url2;
  private int statusCode2;

  public ResourceData(ResourceEntry.Builder builder)
  {
    super(builder);
    method2 = "";
    mimeType = "";
    url2 = "";
  }

  public void setUrl(String url) {
    if (url == null)
      url = "";
    url2 = url;
  }

  /**
   * Emits 13 elements: the extra URL, method and status, then the inherited category, then the
   * other eight inherited fields in ResourceEntry order, then the MIME type. Position carries the
   * meaning, so inserting or reordering an element shifts every later value.
   */
  @Override
  public JsonArray asJsonArray() {
    JsonArray ja = new JsonArray();
    ja.add(new JsonPrimitive(url2));
    ja.add(new JsonPrimitive(method2));
    ja.add(new JsonPrimitive(Integer.valueOf(statusCode2)));
    ja.add(new JsonPrimitive(Integer.valueOf(category)));

    ja.add(new JsonPrimitive(url));
    ja.add(new JsonPrimitive(method));
    ja.add(new JsonPrimitive(Integer.valueOf(port)));
    ja.add(new JsonPrimitive(Integer.valueOf(statusCode)));
    ja.add(new JsonPrimitive(contentType));
    ja.add(new JsonPrimitive(encoding));
    ja.add(new JsonPrimitive(Integer.valueOf(bytesReceived)));
    ja.add(new JsonPrimitive(Integer.valueOf(bytesSent)));

    ja.add(new JsonPrimitive(mimeType));

    return ja;
  }

  /**
   * Sets only the extra status; the inherited statusCode keeps the value the builder gave it.
   */
  public void setStatusCode(int statusCode)
  {
    statusCode2 = statusCode;
  }

  public void setMethod(String method) {
    if (method == null)
      method = "";
    method2 = method;
  }

  public void setMimeType(String mimeType) {
    if (mimeType == null)
      mimeType = "";
    this.mimeType = mimeType;
  }

  @Override
  public String toString()
  {
      return wc.a_2.a("", "") + url2 + wc.a_2.a("", "") + statusCode2 + wc.a_2.a("", "")
              + method2 + wc.a_2.a("", "") + mimeType + wc.a_2.a("", "")
              +super.toString();
  }
}

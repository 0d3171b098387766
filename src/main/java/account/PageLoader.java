/*
 * Sends requests through ApiClient with failover across the base URLs of one group. index starts
 * from the value GTConfig saved under the group name, and getBaseUrl wraps it into the current
 * list. On failure, send calls hasMore, which moves to the next address, and resends; on success,
 * save writes the wrapped index back. The WithRetry methods differ only in which ApiClient call
 * their Request lambda makes. Call reset before reusing an instance, because tried otherwise keeps
 * counting from the last request.
 */
package account;

import android.content.Context;

import com.base.common.GTConfig;

import app.account2.AccountApi;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 按地址分组发请求：分组 group 的地址列表取自远程地址配置，路径接在当前地址后面。
 * 请求失败时换下一个地址重试，各地址都试过才算失败；成功的地址序号记下来，下次先用它。
 */
public class PageLoader {

    public final String group;
    // 为 false 时失败不换地址
    public final boolean retry;
    /**
     * Raw position that may grow past the list length; reads wrap it with floorMod, e.g. index 5
     * over 3 URLs selects URL 2.
     */
    public int index;
    /**
     * Switches made since construction or reset; hasMore caps this at urls().length - 1.
     */
    public int tried = 0;

    public PageLoader(String group) {
        this(group, true);
    }

    public PageLoader(String group, boolean retry) {
        this.group = group;
        this.retry = retry;
        // Starts at the address that last succeeded for this group, or 0 if none was saved.
        this.index = GTConfig.instance().getIntValue(group, 0);
    }

    public JSONArray urls() {
        JSONArray urls = RemoteConfigManager.getInstance().optArray(group);
        // An empty array instead of null lets callers take length() without a check.
        return urls == null ? new JSONArray() : urls;
    }

    public String getBaseUrl() {
        JSONArray urls = urls();
        // With no URLs configured this is the empty string, so fullUrl yields the bare path.
        return urls.length() == 0 ? "" : urls.optString(Math.floorMod(index, urls.length()));
    }

    /** 换到下一个没试过的地址；都试过时返回 false */
    public boolean hasMore() {
        // With 3 URLs, tried goes 0 to 1, then 1 to 2, then 2 + 1 >= 3 stops, so each address is
        // used once per round. With 0 or 1 URL there is never a retry.
        if (tried + 1 >= urls().length()) {
            return false;
        }
        tried++;
        index++;
        return true;
    }

    /** 记下当前可用的地址 */
    public void save() {
        JSONArray urls = urls();
        if (urls.length() > 0) {
            GTConfig.instance().setIntValue(group, Math.floorMod(index, urls.length()));
        }
    }

    public void reset() {
        // Reloads the saved index and clears tried, so the next request again gets a full round of
        // addresses.
        index = GTConfig.instance().getIntValue(group, 0);
        tried = 0;
    }

    public String fullUrl(String path) {
        // Absolute URLs are used as given and skip the base address.
        return path.startsWith("http://") || path.startsWith("https://") ? path : getBaseUrl() + path;
    }

    public interface Request {
        void send(ApiClient client, String url, ResultCallback<Object> callback);
    }

    /** 发出请求；失败时换地址再发，成功时记下地址 */
    public void send(final Context context, final String path, final Request request, final ResultCallback callback) {
        // Each attempt rebuilds the URL from the current index, so after hasMore the resend goes
        // to the next address.
        request.send(ApiClient.getInstance(context), fullUrl(path), new ResultCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                save();
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onFailure(String errorMsg, String orgJson) {
                // Paths starting with http do not use a base address, so switching addresses would
                // not change them.
                if (retry && !path.startsWith("http") && hasMore()) {
                    // Resends with the same request and callback, so the caller sees only the
                    // final outcome.
                    send(context, path, request, callback);
                } else if (callback != null) {
                    callback.onFailure(errorMsg, orgJson);
                }
            }
        });
    }

    public static HashMap<String, String> toStrings(Map<?, ?> params) {
        HashMap<String, String> result = new HashMap<>();
        if (params != null) {
            for (Map.Entry<?, ?> entry : params.entrySet()) {
                // String.valueOf turns null keys or values into the text "null".
                result.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }
        return result;
    }

    public void getWithRetry(Context context, String path, Map<?, ?> params, ResultCallback callback) {
        // Sends params as the query string, together with the token from
        // AccountApi.getActiveToken.
        send(context, path, (client, url, cb) -> client.getWithQuery(url, toStrings(params), AccountApi.getActiveToken(), cb), callback);
    }

    /** body 为空时以表单发 params；否则发 body，params 作请求头 */
    public void postWithRetry(Context context, String path, Map<?, ?> params, String body, ResultCallback callback) {
        if (body == null || body.isEmpty()) {
            send(context, path, (client, url, cb) -> client.postForm(url, toStrings(params), cb), callback);
        } else {
            send(context, path, (client, url, cb) -> client.postSignedWithHeaders(url, body, toStrings(params), AccountApi.getActiveToken(), cb), callback);
        }
    }

    public void postMapWithRetry(Context context, String path, Map<?, ?> params, ResultCallback callback) {
        send(context, path, (client, url, cb) -> client.postJsonMap(url, toStrings(params), cb), callback);
    }

    public void postJsonWithRetry(Context context, String path, JSONObject json, ResultCallback callback) {
        send(context, path, (client, url, cb) -> client.postJsonObject(url, json, cb), callback);
    }

    /**
     * Uses the token passed in, not the active token.
     */
    public void putWithRetry(Context context, String path, String json, String token, ResultCallback callback) {
        send(context, path, (client, url, cb) -> client.postSigned(url, json, token, cb), callback);
    }

    public void sendFormWithRetry(Context context, String path, String json, HashMap<String, String> headers, String token, ResultCallback callback) {
        send(context, path, (client, url, cb) -> client.postSignedWithHeaders(url, json, headers, token, cb), callback);
    }

    /**
     * headerSuffix goes to ApiClient as the first argument, ahead of the URL.
     */
    public void patchWithRetry(Context context, String headerSuffix, String path, Map<?, ?> params, ResultCallback callback) {
        send(context, path, (client, url, cb) -> client.postJsonWithHeader(headerSuffix, url, toStrings(params), cb), callback);
    }

    public void uploadWithRetry(Context context, String path, Map<?, ?> params, File file, ResultCallback callback) {
        send(context, path, (client, url, cb) -> client.postMultipart(url, toStrings(params), file, cb), callback);
    }

    /** 下载文件到 directory 下的 fileName */
    public void sendWithRetry(Context context, String directory, String fileName, String path, String token, ResultCallback callback) {
        send(context, path, (client, url, cb) -> client.downloadFile(directory, fileName, url, token, cb), callback);
    }
}

/*
 * Holds one network resource's URL, method, port, status, content type, encoding, byte counts and
 * category as a harvestable record serialized as a positional JSON array. Values are collected in
 * the nested Builder, whose setters chain and replace null strings with empty ones. build() or a
 * subclass constructor then copies them into public fields. Those fields stay mutable after
 * construction, so assigning them directly bypasses the builder's null handling.
 */
package com.networkbench.agent.impl.webview.timing;

import com.networkbench.agent.impl.harvest.type.HarvestableArray;
import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;

public class ResourceEntry extends HarvestableArray {
    /**
     * Public, and in this class written only by the constructor; ResourceData reads them when it
     * serializes.
     */
    public String url;
    public String method;
    public int statusCode;
    public String contentType;
    public String encoding;
    public int bytesReceived;
    public int bytesSent;
    public int category;
    public int port;

    /**
     * Copies each builder value through the static getters. The builder is not kept, so changing
     * it later does not affect this entry, and one builder can seed several entries.
     */
    public ResourceEntry(Builder paramResourceEntry) {
        this.url = Builder.getUrl(paramResourceEntry);
        this.method = Builder.getMethod(paramResourceEntry);
        this.port = Builder.getPort(paramResourceEntry);
        this.statusCode = Builder.getStatusCode(paramResourceEntry);
        this.contentType = Builder.getContentType(paramResourceEntry);
        this.encoding = Builder.getEncoding(paramResourceEntry);
        this.bytesReceived = Builder.getBytesReceived(paramResourceEntry);
        this.bytesSent = Builder.getBytesSent(paramResourceEntry);
        this.category = Builder.getCategory(paramResourceEntry);
    }

    /**
     * Emits nine elements: category first, then URL, method, port, status, content type, encoding,
     * bytes received and bytes sent. ResourceData puts category fourth after its own fields, so
     * the two layouts cannot be read the same way.
     */
    @Override
    public JsonArray asJsonArray() {
        JsonArray localJsonArray = new JsonArray();
        localJsonArray.add(new JsonPrimitive(Integer.valueOf(this.category)));

        localJsonArray.add(new JsonPrimitive(this.url));
        localJsonArray.add(new JsonPrimitive(this.method));
        localJsonArray.add(new JsonPrimitive(Integer.valueOf(this.port)));
        localJsonArray.add(new JsonPrimitive(Integer.valueOf(this.statusCode)));
        localJsonArray.add(new JsonPrimitive(this.contentType));
        localJsonArray.add(new JsonPrimitive(this.encoding));
        localJsonArray.add(new JsonPrimitive(Integer.valueOf(this.bytesReceived)));
        localJsonArray.add(new JsonPrimitive(Integer.valueOf(this.bytesSent)));

        return localJsonArray;
    }

    @Override
    public String toString() {
        return wc.a_2.a("", "") + this.url
                + wc.a_2.a("", "") + this.method
                + wc.a_2.a("", "") + this.port
                + wc.a_2.a("", "") + this.statusCode
                + wc.a_2.a("", "") + this.contentType
                + wc.a_2.a("", "") + this.encoding
                + wc.a_2.a("", "") + this.bytesReceived
                + wc.a_2.a("", "") + this.bytesSent
                + wc.a_2.a("", "") + this.category;
    }

    /**
     * Every field has a default, so build() works whatever setters are called. For example, new
     * Builder().setUrl(u).build() gives an empty method, content type and encoding and a port,
     * status, byte counts and category of 0.
     */
    public static class Builder {
        private String url = "";
        private String method = "";
        private int port = 0;
        private int statusCode = 0;
        private String contentType = "";
        private String encoding = "";
        private int bytesReceived = 0;
        private int bytesSent = 0;
        private int category = 0;

        public Builder setCategory(int category) {
            this.category = category;
            return this;
        }

        /**
         * Null becomes an empty string, so the string fields never hold null when asJsonArray
         * wraps them. Method, content type and encoding follow the same rule.
         */
        public Builder setUrl(String url) {
            this.url = (url == null ? "" : url);
            return this;
        }

        public Builder setMethod(String method) {
            this.method = (method == null ? "" : method);
            return this;
        }

        /**
         * There is no range check: a negative or out-of-range port is stored as given. The status,
         * byte-count and category setters behave the same way.
         */
        public Builder setPort(int port) {
            this.port = port;
            return this;
        }

        public Builder setStatusCode(int statusCode) {
            this.statusCode = statusCode;
            return this;
        }

        public Builder setContentType(String contentType) {
            this.contentType = (contentType == null ? "" : contentType);
            return this;
        }

        public Builder setEncoding(String encoding) {
            this.encoding = (encoding == null ? "" : encoding);
            return this;
        }

        public Builder setBytesReceived(int bytesReceived) {
            this.bytesReceived = bytesReceived;
            return this;
        }

        public Builder setBytesSent(int bytesSent) {
            this.bytesSent = bytesSent;
            return this;
        }

        /**
         * Returns a plain ResourceEntry; to get a ResourceData, pass the builder to that class's
         * constructor instead.
         */
        public ResourceEntry build() {
            return new ResourceEntry(this);
        }

        /**
         * Static accessors that the ResourceEntry constructor uses to read the builder's private
         * fields.
         */
        public static int getPort(Builder paramBuilder) {
            return paramBuilder.port;
        }

        public static String getUrl(Builder paramBuilder) {
            return paramBuilder.url;
        }

        public static String getMethod(Builder paramBuilder) {
            return paramBuilder.method;
        }

        public static String getContentType(Builder paramBuilder) {
            return paramBuilder.contentType;
        }

        public static String getEncoding(Builder paramBuilder) {
            return paramBuilder.encoding;
        }

        public static int getBytesReceived(Builder paramBuilder) {
            return paramBuilder.bytesReceived;
        }

        public static int getBytesSent(Builder paramBuilder) {
            return paramBuilder.bytesSent;
        }

        public static int getCategory(Builder paramBuilder) {
            return paramBuilder.category;
        }

        public static int getStatusCode(Builder paramBuilder) {
            return paramBuilder.statusCode;
        }
    }
}

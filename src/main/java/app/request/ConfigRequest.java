/*
 * Wraps one RequestConfig; the final config field is set only by the constructor.
 */
package app.request;

import app.config.RequestConfig;

/**
 * 按选项建好的日期选择请求。
 */
public class ConfigRequest {
    public final RequestConfig config;

    public ConfigRequest(RequestConfig config) {
        this.config = config;
    }
}

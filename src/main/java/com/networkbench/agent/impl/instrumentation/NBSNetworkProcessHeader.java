/*
 * Read access to one request's header values by name, used when collecting configured headers.
 */
package com.networkbench.agent.impl.instrumentation;

/**
 * 从一个请求里按名取请求头
 */
public interface NBSNetworkProcessHeader {

    String getFilterHeader(String headerField);
}

/*
 * Mutable record of one socket connection, filled through setters; host and ip start empty, the
 * numbers start at 0 and the error message starts null.
 */
package com.networkbench.agent.impl.data;

/**
 * 一次 socket 连接：主机、IP、端口、耗时，失败时的状态码和错误信息
 */
public class SocketRequestData {
    private String host = "";
    private String ip = "";
    private int port;
    private int durationMs;
    private int statusCode;
    private String errorMessage;

    public void setHost(String host) {
        this.host = host;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setDurationMs(int durationMs) {
        this.durationMs = durationMs;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        // For example, host h, ip i, port 443, 120 ms, status 0 and no error print as "h i:443
        // 120ms 0 null".
        return host + " " + ip + ":" + port + " " + durationMs + "ms " + statusCode + " " + errorMessage;
    }
}

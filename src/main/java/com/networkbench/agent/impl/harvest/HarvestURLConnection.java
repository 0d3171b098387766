/*
 * Sends one upload with HttpURLConnection. It opens the URL the request builds, sets timeouts and
 * headers, writes the payload as UTF-8, then reads the reply body and lets the request parse it.
 * Failures are folded into a response with status -1 rather than thrown. The request is told the
 * elapsed time whether the call succeeds or fails.
 */
package com.networkbench.agent.impl.harvest;

import com.networkbench.agent.impl.harvest.request.HarvestRequest;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import app.util4.TextHelper;

/**
 * 用HttpURLConnection把数据发给采集服务器
 */
public class HarvestURLConnection implements HarvestConnectionInterface {
    private final int timeout;
    private final String userHeader;
    private final Map<String, String> headers;

    public HarvestURLConnection(int timeout, String userHeader, Map<String, String> headers) {
        this.timeout = timeout;
        this.userHeader = userHeader;
        this.headers = headers;
    }

    @Override
    public HarvestResponse sendDataStr(String data, HarvestRequest request) {
        HarvestResponse response = new HarvestResponse();
        HttpURLConnection conn = null;
        long start = System.currentTimeMillis();
        try {
            // The URL comes from the request's own payload, not from the data argument; that
            // argument is only written to the body.
            conn = (HttpURLConnection) new URL(request.buildUrl(request.buildPayload())).openConnection();
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.setDoOutput(true);
            // Header order matters: the fixed user header goes first, then the configured headers,
            // which replace any same-named value, and the request's own headers last.
            conn.setRequestProperty(TextHelper.lookupPair("", ""), userHeader);
            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    conn.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }
            request.applyRequestHeaders(conn);
            OutputStream out = conn.getOutputStream();
            out.write(data.getBytes(StandardCharsets.UTF_8));
            out.close();
            response.setStatusCode(conn.getResponseCode());
            request.onConnected(conn);
            // Codes of 400 and up read the error stream, which may be null; a null stream leaves
            // the body empty.
            InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
            String body = "";
            if (in != null) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[4096];
                int n;
                while ((n = in.read(chunk)) != -1) {
                    buffer.write(chunk, 0, n);
                }
                in.close();
                body = buffer.toString(StandardCharsets.UTF_8.name());
            }
            response.setResponseBody(body);
            response = request.parseResponse(body, response);
        } catch (Throwable e) {
            // Any Throwable, including one from parseResponse after the body was read, marks
            // status -1, so isOK returns false.
            response.setStatusCode(-1);
        } finally {
            // Measured from before the connection was opened.
            request.recordDuration(System.currentTimeMillis() - start);
            if (conn != null) {
                conn.disconnect();
            }
        }
        return response;
    }
}

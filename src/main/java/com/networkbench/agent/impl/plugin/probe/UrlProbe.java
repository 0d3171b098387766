/*
 * Fetches one URL with HttpURLConnection and records its DNS details, response headers, body size,
 * timing and error in public fields for the caller to read. probe() extracts the host, resolves it
 * through DnsResolver's callback, connects with 30-second timeouts and reads the body up to
 * maxBytes. It then takes rtt from IpCache and the elapsed time in a finally block. IOExceptions
 * become the error text; other exceptions propagate to the caller.
 */
package com.networkbench.agent.impl.plugin.probe;

import android.text.TextUtils;

import app.util4.TextHelper;
import com.networkbench.agent.impl.logging.AgentLog;
import com.networkbench.agent.impl.logging.Logger2;
import com.networkbench.agent.impl.logging.LoggerFactory;
import com.networkbench.agent.impl.plugin.dns.DnsRecord;
import com.networkbench.agent.impl.plugin.probe2.net.DnsResolver;
import com.networkbench.agent.impl.plugin.probe2.net.ProbeOptions;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.agent.impl.util.IpCache;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UrlProbe {
    public long ttl;
    public String cname;
    public String ip;
    public long durationMs;
    public int bodyLength;
    public int rtt;
    public int maxBytes;
    private String url;
    public String error;
    public String host;
    /**
     * Replaced by the connection's header field map, keyed by header name, once the connection
     * succeeds.
     */
    public Map<String, List<String>> headers = new HashMap<String, List<String>>();


    public static Logger2 log = LoggerFactory.getLogger();


    public UrlProbe(String url, int limit) {
        this.url = url;
        // limit is given in megabytes
        this.maxBytes = limit * 1024 * 1024;
        AgentLog.error(TextHelper.lookupPair("", "") + this.maxBytes);
        // Strings start empty so that fields not reached by a probe are never null.
        this.error = "";
        this.cname = "";
        this.ip = "";
        this.host = "";
        this.rtt = 0;
    }

    private void resolveHost() throws Exception {
        // An empty host, which extractHost returns for a malformed URL, skips resolution and
        // leaves ip empty.
        if (!TextUtils.isEmpty(host)) {
            if (!AgentConfig.isIpAddress(host)) {
                DnsResolver.resolve(host, new ProbeOptions(), new DnsResolver.DnsCallback() {
                    @Override
                    public void onResult(DnsResolver.DnsResult result) {
                        if (result == null) return;
                        // The DNS error replaces error and may be null; ProbeReport sends a null
                        // error as an empty string.
                        error = result.error;
                        DnsRecord[] results = result.records;
                        if (null == results) return;
                        for (DnsRecord record : results) {
                            log.debug(TextHelper.lookupPair("", "") + record.type + TextHelper.lookupPair("", "") + record.host);
                            // type 1: address record, type 5: canonical name
                            if (record.type == 1 && TextUtils.isEmpty(ip)) {
                                ip = record.host;
                                ttl = result.ttl;
                            }
                            if (record.type == 5) {
                                cname = record.host;
                            }
                        }
                    }
                });
            } else {
                // A literal IP address is used as is, leaving ttl at 0 and cname empty.
                ip = host;
            }
        }
    }

    private String extractHost() {
        String domain = "";
        try {
            URL u = new URL(url);
            domain = u.getHost();
        } catch (Exception e) {
            // On a parse failure the error is logged and an empty host is returned.
            log.error(TextHelper.lookupPair("", "") + e.getMessage());
        }
        return domain;
    }

    public void probe() throws Exception {
        try {

            // Timing starts before DNS, so durationMs covers resolution, connecting and reading.
            long startTime = System.currentTimeMillis();
            host = extractHost();
            resolveHost();
            // url must be http or https for the cast in openConnection2 to hold.
            HttpURLConnection connection = openConnection2();
            connection.setConnectTimeout(30 * 1000);
            connection.setReadTimeout(30 * 1000);
            try {
                connection.connect();
                try {
                    headers = connection.getHeaderFields();
                } catch (Throwable e) {
                    AgentLog.error(TextHelper.lookupPair("", ""));
                }
                // Only a 200 response reads the body; other codes below 400 leave bodyLength 0 and
                // error unchanged.
                if (connection.getResponseCode() == 200) {
                    InputStream in = new BufferedInputStream(connection.getInputStream());
                    bodyLength = readBody(in);
                } else if (connection.getResponseCode() >= 400) {
                    // The status code is appended to the message, for example 404 or 503.
                    error = TextHelper.lookupPair("", "") + connection.getResponseCode();
                }
            } finally {
                // Runs even when connect or getResponseCode throws, so the connection is always
                // released and the duration recorded.
                rtt = IpCache.getRtt(host);
                connection.disconnect();
                durationMs = System.currentTimeMillis() - startTime;
            }
        } catch (IOException e) {
            error = e.getMessage();
        }
    }

    private void readHeaders(HttpURLConnection connection) {
        Map<String, List<String>> headers = connection.getHeaderFields();
    }

    // Reads until the end of the stream or until maxBytes is reached; returns the byte count.
    private int readBody(InputStream is) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        int b;
        byte[] bytes = new byte[1024];
        // The size check follows each write of up to 1024 bytes, so the count can pass maxBytes by
        // at most 1023; with maxBytes 5242880 and full 1024-byte reads, it stops at exactly
        // 5242880.
        while ((b = is.read(bytes)) != -1) {
            buffer.write(bytes, 0, b);
            if (buffer.size() >= maxBytes) {
                break;
            }
        }
        is.close();
        return buffer.size();
    }

    private HttpURLConnection openConnection2() throws IOException {
        URL u = new URL(url);
        // The cast fails for URLs whose connection is not an HttpURLConnection.
        return (HttpURLConnection) u.openConnection();
    }


    @Override
    public String toString() {
        // A readable dump of the probe's fields, as used in log output.
        return TextHelper.lookupPair("", "") + url + "'" +
                TextHelper.lookupPair("", "") + error + "'" +
                TextHelper.lookupPair("", "") + durationMs +
                TextHelper.lookupPair("", "") + cname + "'" + TextHelper.lookupPair("", "") + ip + "'" + TextHelper.lookupPair("", "") + host + "'" +
                TextHelper.lookupPair("", "") + ttl + TextHelper.lookupPair("", "") + bodyLength + TextHelper.lookupPair("", "") + maxBytes + '}';
    }

}

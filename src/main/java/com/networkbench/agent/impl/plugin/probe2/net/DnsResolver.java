/*
 * Resolves a host synchronously against one DNS server and reports through the callback before
 * resolve returns. The server is options.dnsServer, or else the first entry of getDnsServers()
 * from the plugin package's DnsResolver. The records come from the dns package's DnsResolver, and
 * the TTL is copied from the first A record among them.
 */
package com.networkbench.agent.impl.plugin.probe2.net;

import com.networkbench.agent.impl.plugin.dns.DnsRecord;
import com.networkbench.agent.impl.util.AgentConfig2;

import java.io.IOException;
import java.net.InetAddress;

/**
 * 向 DNS 服务器查询一个域名，把记录、TTL、耗时或错误交给回调
 */
public final class DnsResolver {

    public interface DnsCallback {
        void onResult(DnsResult result);
    }

    public static class DnsResult {
        public DnsRecord[] records;
        /**
         * Empty on success; set only when an IOException is caught.
         */
        public String error = "";
        /**
         * Stays 0 when the answer holds no A record.
         */
        public long ttl;
        public long duration;
    }

    public static void resolve(String host, ProbeOptions options, DnsCallback callback) {
        DnsResult result = new DnsResult();
        long start = System.currentTimeMillis();
        try {
            String server = options.dnsServer;
            if (server == null) {
                server = new com.networkbench.agent.impl.plugin.DnsResolver(AgentConfig2.getInstance().getContext()).getDnsServers()[0];
            }
            result.records = new com.networkbench.agent.impl.plugin.dns.DnsResolver(InetAddress.getByName(server)).resolve(host);
            for (DnsRecord record : result.records) {
                if (record.isARecord()) {
                    result.ttl = record.ttl;
                    break;
                }
            }
        } catch (IOException e) {
            // String.valueOf turns a null message into the text "null", so error never becomes
            // null.
            result.error = String.valueOf(e.getMessage());
        }
        // Measured on both paths, so a failed lookup still reports its elapsed time, which
        // includes choosing the server.
        result.duration = System.currentTimeMillis() - start;
        callback.onResult(result);
    }

    private DnsResolver() {
    }
}

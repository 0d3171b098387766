/*
 * Adapts the probe2 resolver to an immutable result: execute passes host and options through, and
 * the inner callback copies the error text, records and duration into a DnsQuery.DnsResult before
 * calling the caller's callback. The resolver's ttl is not carried over. As DnsResolver.resolve is
 * shown, the callback runs synchronously inside execute.
 */
package com.networkbench.agent.impl.plugin.probe.dns;

import com.networkbench.agent.impl.plugin.dns.DnsRecord;
import com.networkbench.agent.impl.plugin.probe2.net.DnsResolver;
import com.networkbench.agent.impl.plugin.probe2.net.ProbeOptions;

/**
 * 一次 DNS 查询：结果里有记录、耗时，出错时有错误信息
 */
public final class DnsQuery {

    public interface DnsCallback {
        void onResult(DnsResult result);
    }

    public static class DnsResult {
        public final String message;
        public final DnsRecord[] records;
        public final long duration;

        DnsResult(String message, DnsRecord[] records, long duration) {
            this.message = message;
            this.records = records;
            this.duration = duration;
        }
    }

    public static void execute(String host, ProbeOptions options, final DnsCallback callback) {
        DnsResolver.resolve(host, options, new DnsResolver.DnsCallback() {
            @Override
            public void onResult(DnsResolver.DnsResult result) {
                // message gets the resolver's error field, which stays an empty string when the
                // lookup succeeded.
                callback.onResult(new DnsResult(result.error, result.records, result.duration));
            }
        });
    }

    private DnsQuery() {
    }
}

/*
 * Per-probe settings; a null dnsServer makes DnsResolver fall back to the system's first DNS
 * server.
 */
package com.networkbench.agent.impl.plugin.probe2.net;

/**
 * 探测参数：超时，以及要用的 DNS 服务器（为空时用系统的）
 */
public class ProbeOptions {
    public int timeoutMs = 3000;
    public String dnsServer;
}

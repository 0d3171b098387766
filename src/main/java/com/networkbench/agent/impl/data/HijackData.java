/*
 * Mutable holder filled by setters; toString joins the domain, the IP and the network type with
 * spaces, printing null and 0 for unset values.
 */
package com.networkbench.agent.impl.data;

/**
 * 一次疑似 DNS 劫持：域名、解析到的 IP 和当时的网络类型
 */
public class HijackData {
    private String domain;
    private String ip;
    private int networkType;

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setNetworkType(int networkType) {
        this.networkType = networkType;
    }

    @Override
    public String toString() {
        return domain + " " + ip + " " + networkType;
    }
}

/*
 * Holds one DNS lookup result: the domain, the resolved IP, and flags for whether the answer was
 * cached or hijacked, with equals and hashCode based on all four fields.
 */
package com.networkbench.agent.impl.dns;

import strings.StringTable;

import java.util.Objects;

/**
 * dns记录数据类
 */

public final class DnsRecord {
    private String domain;
    private boolean hijacked;  //dns是否被劫持
    private boolean cached;    //dns是否被缓存
    private String ip;         //dns的ip


    public DnsRecord(String domain) {
        this.hijacked = false;
        this.cached = false;
        this.domain = domain;
        // The IP starts as an empty string rather than null, so equals can call ip.equals on a
        // freshly built record.
        ip = "";
    }

    public String getDomain() {
        return domain;
    }

    public boolean isHijacked() {
        return hijacked;
    }

    @Override
    public boolean equals(Object o) {
        DnsRecord other = null;
        if (o instanceof DnsRecord) {
            other = (DnsRecord) o;
        } else {
            return false;
        }

        // A record with a null domain is unequal to every object, itself included; otherwise all
        // four fields must match.
        if (domain != null) {
            return domain.equals(other.getDomain()) && hijacked == other.isHijacked() && cached == other.isCached() && ip.equals(other.getIp());
        }
        return false;
    }

    @Override
    public String toString() {

        return new StringBuffer(StringTable.lookupPair("", "")).append(domain).append(StringTable.lookupPair("", "") + ip)
                .append(StringTable.lookupPair("", "") + cached).append(StringTable.lookupPair("", "") + hijacked).toString();
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setCached(boolean cached) {
        this.cached = cached;
    }

    public void setHijacked(boolean hijacked) {
        this.hijacked = hijacked;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public boolean isCached() {
        return cached;
    }

    public String getIp() {
        return ip;
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal records fall in the same hash
        // bucket.
        return Objects.hash(domain, hijacked, cached, ip);
    }


}

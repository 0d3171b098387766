/*
 * Extracts host, IP and host:port strings from URLs and socket addresses without triggering
 * reverse DNS lookups. The methods return an empty string for null or unparsable input instead of
 * throwing.
 */
package com.networkbench.agent.impl.util;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;

import app.util4.TextHelper;

/**
 * 从URL和套接字地址取主机、IP，不做反向DNS查询
 */
public class AddressUtils {
    // 默认的采集服务器地址
    public static String defaultAddress = TextHelper.lookupPair("", "");
    public static String keyPrefix = "";

    // 返回 host:port，作为连接耗时等统计的键
    public static String getAddress(String url) {
        try {
            URL u = new URL(url);
            int port = u.getPort() == -1 ? u.getDefaultPort() : u.getPort();
            return u.getHost() + ":" + port;
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getHostName(InetSocketAddress address) {
        // getHostString returns the stored hostname or literal without a reverse lookup, unlike
        // getHostName.
        return address == null ? "" : address.getHostString();
    }

    public static String hostOfSocketAddress(InetSocketAddress address) {
        return getHostName(address);
    }

    // InetAddress.toString() 为 "host/ip"，host 可能为空
    public static String hostOf(InetAddress address) {
        if (address == null) {
            return "";
        }
        String text = address.toString();
        int slash = text.indexOf('/');
        return slash < 0 ? text : text.substring(0, slash);
    }

    public static String toIpString(InetAddress address) {
        return address == null ? "" : toIpString(address.getAddress());
    }

    public static String toIpString(byte[] ip) {
        if (ip == null) {
            return "";
        }
        try {
            // getByAddress only checks the length, 4 or 16 bytes, and does no lookup; any other
            // length throws and yields an empty string.
            return InetAddress.getByAddress(ip).getHostAddress();
        } catch (Throwable e) {
            return "";
        }
    }
}

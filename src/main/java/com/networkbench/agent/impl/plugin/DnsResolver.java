/*
 * Gathers DNS server addresses by trying sources in a fixed order. It starts with a reflectively
 * called static String method on systems before API 26, then the DNS servers of connected networks
 * from ConnectivityManager, then getFallbackDns, and finally the fixed two-entry fallbackDns
 * array. Each source returns null when it finds nothing or fails, which is what moves
 * getDnsServers on to the next one. parseDnsLines separately turns lines from a reader into a
 * deduplicated set of resolved addresses.
 */
package com.networkbench.agent.impl.plugin;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.RouteInfo;
import android.os.Build;

import com.networkbench.agent.impl.logging.AgentLog;

import java.io.BufferedReader;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import strings.StringTable;

public class DnsResolver {

    private Context context;

    private static final String delimiter = StringTable.lookupPair("", "");
    private static final String[] fallbackDns = new String[]{StringTable.lookupPair("", ""), StringTable.lookupPair("", "")};

    public DnsResolver(Context context) {
        this.context = context;
    }

    /**
     * Servers from connected networks that have a default route are preferred; servers from other
     * connected networks are used only when no default-route network supplies any. For example,
     * one default-route network with two servers plus a second network without a default route
     * yields just those two. Any exception is logged and turns the whole result into null.
     */
    private String[] readConnectivityDns() {
        try {
            ArrayList<String> dnsServers = new ArrayList();
            ArrayList<String> otherServers = new ArrayList();

            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringTable.lookupPair("", ""));
            if (connectivityManager != null) {
                Network[] networks = connectivityManager.getAllNetworks();
                for (Network network : networks) {
                    if (connectivityManager.getNetworkInfo(network).isConnected()) {
                        LinkProperties props = connectivityManager.getLinkProperties(network);
                        List<InetAddress> servers = props.getDnsServers();

                        if (hasDefaultRoute(props)) {
                            for (InetAddress address : servers) {
                                dnsServers.add(address.getHostAddress());
                            }
                        } else {
                            for (InetAddress address : servers) {
                                otherServers.add(address.getHostAddress());
                            }
                        }

                    }
                }
            }

            if (dnsServers.isEmpty()) {
                dnsServers.addAll(otherServers);
            }

            if (dnsServers.size() > 0) {
                return dnsServers.toArray(new String[0]);
            }
        } catch (Exception e) {
            AgentLog.detail(StringTable.lookupPair("", "") + e.getMessage());
        }


        return null;
    }

    // Before API 26: calls a reflectively looked-up static String method for four keys and keeps address-like results.
    private String[] readReflectedDns() {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            String className = StringTable.lookupPair("", "");
            String methodName = StringTable.lookupPair("", "");

            ArrayList<String> serverList = new ArrayList();
            try {
                Class targetClass = Class.forName(className);
                Method get = targetClass.getMethod(methodName, String.class);

                String[] dns_t = new String[]{StringTable.lookupPair("", ""), StringTable.lookupPair("", ""), StringTable.lookupPair("", ""), StringTable.lookupPair("", "")};
                for (int i = 0; i < 4; i++) {
                    String ip = (String) get.invoke(null, dns_t[i]);
                    // Keeps a value only if it matches one of the two patterns and is not already
                    // listed, so keys returning the same address add it once. An exception after
                    // partial collection discards what was found.
                    if (ip != null && (ip.matches(StringTable.lookupPair("", "")) || ip.matches(StringTable.lookupPair("", ""))) && !serverList.contains(ip)) {
                        serverList.add(ip);
                    }
                }

                if (serverList.size() > 0) {
                    return serverList.toArray(new String[0]);
                }
            } catch (Exception e) {
                AgentLog.detail(StringTable.lookupPair("", "") + e.getMessage());
            }
        }

        return null;
    }

    public String[] getDnsServers() {


        String[] dns = readReflectedDns();
        if (dns != null && dns.length > 0) {
            return dns;
        }


        dns = readConnectivityDns();
        if (dns != null && dns.length > 0) {
            return dns;
        }


        dns = getFallbackDns();
        if (dns != null && dns.length > 0) {
            return dns;
        }

        // Returns the shared static array itself, not a copy, so writes by a caller would change
        // later results.
        return fallbackDns;
    }

    private Set<String> parseDnsLines(BufferedReader in) throws Exception {
        String dnsLine;

        Set<String> servers = new HashSet<String>(10);

        while ((dnsLine = in.readLine()) != null) {
            int index = dnsLine.indexOf(delimiter);
            if (index == -1)
                continue;
            // The key skips the line's first character and ends before the delimiter; the value
            // starts after the delimiter and drops the last character. For a 15-character line
            // with a 3-character delimiter at index 5, the key is characters 1 to 4 and the value
            // is characters 8 to 13.
            String m = dnsLine.substring(1, index);
            int start = index + delimiter.length();
            int end = dnsLine.length() - 1;
            // end below start is logged and skipped, while end equal to start gives an empty value
            // that the next check skips silently.
            if (end < start) {
                AgentLog.detail(StringTable.lookupPair("", "") + dnsLine + "");
                continue;
            }
            String s = dnsLine.substring(start, end);
            if (s.isEmpty()) {
                continue;
            }
            if (m.endsWith(StringTable.lookupPair("", "")) || m.endsWith(StringTable.lookupPair("", "")) || m.endsWith(StringTable.lookupPair("", "")) || m.endsWith(StringTable.lookupPair("", "")) || m.endsWith(StringTable.lookupPair("", ""))) {
                // Only keys with one of the five suffixes are resolved. getByName may throw for an
                // unresolvable value, and that exception propagates out and aborts the whole
                // parse.
                InetAddress addr = InetAddress.getByName(s);

                if (addr == null) {
                    continue;
                }

                String dns = addr.getHostAddress();
                if (dns == null || dns.length() == 0) {
                    continue;
                }
                servers.add(dns);
            }
        }

        return servers;
    }


    private String[] getFallbackDns() {
        return null;
    }

    /**
     * Used to rank networks: returns true as soon as any route of the link is a default route.
     */
    @TargetApi(value = 21)
    private boolean hasDefaultRoute(LinkProperties props) {
        for (RouteInfo route : props.getRoutes()) {
            if (route.isDefaultRoute()) {
                return true;
            }
        }
        return false;
    }


}

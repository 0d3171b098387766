/*
 * Process-wide static stores that network hooks fill and reporting code reads. putConnect keeps
 * connection data in three maps: connect time by IP and by host:port, the latest connect time per
 * host, and IP per host:port; the getters answer -1 or an empty string when nothing was recorded.
 * Failed events and WebView resources are queued only after init sets the enabled flag. clear
 * turns the flag off and empties every store, including the public sets, maps and queues.
 */
package com.networkbench.agent.impl.util;

import android.text.TextUtils;

import com.networkbench.agent.impl.data.remote.PluginData;
import com.networkbench.agent.impl.dispatch.Event2;
import com.networkbench.agent.impl.dispatch.EventCenter;
import com.networkbench.agent.impl.event.http.HttpEvent;
import com.networkbench.agent.impl.event.http.TransactionEvent;
import com.networkbench.agent.impl.harvest.Harvest;
import com.networkbench.agent.impl.instrumentation.NBSTransactionState;
import com.networkbench.agent.impl.plugin.HarvestablePlugin;
import com.networkbench.agent.impl.webview.HttpClient;
import com.networkbench.agent.impl.webview.RequestCallback;

import java.util.Collections;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 网络数据的缓存：按 host:port 和 IP 记的建连耗时与 IP，结束或失败的请求，WebView 资源
 */
public class IpCache {
    public static final Set<String> httpsAddresses = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
    public static final Map<String, Integer> statusCodes = new ConcurrentHashMap<String, Integer>();
    public static final Queue<NBSTransactionState> pendingStates = new ConcurrentLinkedQueue<NBSTransactionState>();
    private static final Map<String, Integer> connectTimes = new ConcurrentHashMap<String, Integer>();
    private static final Map<String, String> ips = new ConcurrentHashMap<String, String>();
    private static final Map<String, Integer> hostConnectTimes = new ConcurrentHashMap<String, Integer>();
    public static final Queue<Event2> failedEvents = new ConcurrentLinkedQueue<Event2>();
    private static final Queue<RequestCallback> webResources = new ConcurrentLinkedQueue<RequestCallback>();
    /**
     * volatile so that a change made on one thread is seen by the threads adding events.
     */
    private static volatile boolean enabled = false;

    public static void init() {
        enabled = true;
    }

    public static void clear() {
        enabled = false;
        httpsAddresses.clear();
        statusCodes.clear();
        pendingStates.clear();
        connectTimes.clear();
        ips.clear();
        hostConnectTimes.clear();
        failedEvents.clear();
        webResources.clear();
    }

    static void putConnect(String host, int port, String ip, int connectTime) {
        if (!TextUtils.isEmpty(ip)) {
            connectTimes.put(ip, connectTime);
        }
        if (!TextUtils.isEmpty(host) && port > 0) {
            connectTimes.put(host + ":" + port, connectTime);
            hostConnectTimes.put(host, connectTime);
            if (!TextUtils.isEmpty(ip)) {
                ips.put(host + ":" + port, ip);
            }
        }
    }

    public static int getConnectTime(String key) {
        // A null key is turned away before get because ConcurrentHashMap throws on null.
        Integer time = key == null ? null : connectTimes.get(key);
        return time == null ? -1 : time;
    }

    public static int getAddressConnectTime(String address) {
        return getConnectTime(address);
    }

    public static String getIp(String key) {
        String ip = key == null ? null : ips.get(key);
        return ip == null ? "" : ip;
    }

    public static String getIpByAddress(String address) {
        return getIp(address);
    }

    // 该主机任一端口最近一次的建连耗时
    public static int getRtt(String host) {
        Integer latest = host == null ? null : hostConnectTimes.get(host);
        return latest == null ? -1 : latest;
    }

    // 插件的结果放进本周期待上报的插件数据
    public static void send(HarvestablePlugin plugin) {
        // Wraps the plugin in PluginData and adds it to the harvest data that Harvest holds at the
        // moment of the call.
        Harvest.getInstance().getHarvestData().getPluginData().addItem(new PluginData(plugin));
    }

    public static void submit(HttpEvent event) {
        // When enabled, the event is queued and EventCenter.flush runs at once; recordFailure
        // queues without flushing.
        if (enabled) {
            failedEvents.add(event);
            EventCenter.flush();
        }
    }

    public static void recordFailure(TransactionEvent event) {
        if (enabled) {
            failedEvents.add(event);
        }
    }

    public static void addError(RequestCallback callback) {
        if (enabled) {
            webResources.add(callback);
        }
    }

    public static void addResponse(HttpClient client) {
        if (enabled) {
            webResources.add(client);
        }
    }
}

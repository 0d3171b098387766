/*
 * Keeps a host-to-IP mapping fetched periodically from the harvest controller endpoint and uses it
 * to redirect socket addresses. start() schedules run() at a fixed interval, and each run posts
 * device network data. When a changed mapping comes back, the run clears and refills the two
 * shared maps hostIps and hostIp. resolveAddress and lookupHost read those maps only while the
 * last successful fetch is newer than one interval plus a second. Moving the app to the background
 * calls stop(), which ends the schedule and drops the cached config so the next start reloads the
 * maps.
 */
package com.networkbench.agent.impl.dns;

import android.text.TextUtils;

import strings.StringTable;
import com.networkbench.agent.impl.NBSAgent;
import com.networkbench.agent.impl.background.ApplicationStateEvent;
import com.networkbench.agent.impl.background.ApplicationStateListener;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.logging.AgentLog;
import com.networkbench.agent.impl.logging.Logger2;
import com.networkbench.agent.impl.logging.LoggerFactory;
import com.networkbench.agent.impl.harvest.DeviceData;
import com.networkbench.agent.impl.harvest.Harvest;
import com.networkbench.agent.impl.harvest.HarvestConfiguration;
import com.networkbench.agent.impl.harvest.HarvestResponse;
import com.networkbench.agent.impl.harvest.request.HarvestMethod;
import com.networkbench.agent.impl.util.AddressUtils;
import com.networkbench.agent.impl.util.AgentConfig2;
import com.networkbench.agent.impl.util.IpCache;
import com.networkbench.agent.impl.util.NetworkUtils;
import com.networkbench.agent.impl.logging.StringUtils;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.net.UnknownHostException;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public final class DnsHijackManager implements ApplicationStateListener, Runnable {
    private final static Logger2 logger = LoggerFactory.getLogger();
    /**
     * Created lazily by getInstance without locking; this one object is also the background
     * listener and the scheduled task.
     */
    private static DnsHijackManager instance;
    private boolean started;
    /**
     * Wall-clock millis of the last response whose body status was 200; the lookups treat the maps
     * as stale once it is older than intervalSeconds + 1 seconds.
     */
    private long lastUpdateTime;
    private int intervalSeconds;
    /**
     * Domain to a list of candidate IPs, filled from the first nested mapping object;
     * resolveAddress uses element 0.
     */
    public ConcurrentHashMap<String, String[]> hostIps = new ConcurrentHashMap<String, String[]>();
    /**
     * Domain to a single IP, filled from the second nested mapping object and read by lookupHost.
     */
    public ConcurrentHashMap<String, String> hostIp = new ConcurrentHashMap<String, String>();
    /**
     * Last applied mapping object, compared with each new response so the maps are rebuilt only
     * when the content changes.
     */
    private JSONObject cachedConfig;
    private ScheduledExecutorService scheduler;

    private DnsHijackManager() {
    }

    public static DnsHijackManager getInstance() {
        if (instance == null) {
            instance = new DnsHijackManager();
            // Registration happens only when the instance is first built, so the listener is added
            // once.
            NBSApplicationStateMonitor.getInstance().addApplicationStateListener(instance);
        }
        return instance;
    }

    public void start() {
        if (isStarted())
            return;
        HarvestConfiguration localHarvestConfiguration = Harvest.getInstance().getConfiguration();
        // Nothing is scheduled when the controller is disabled, and started stays false so a later
        // call can try again.
        if (!localHarvestConfiguration.getControllerEnable()) {
            return;
        }
        this.intervalSeconds = localHarvestConfiguration.getControllerInterval();
        // A zero or negative configured interval falls back to 60 seconds, which also makes the
        // lookup freshness window 61000 ms.
        if (this.intervalSeconds <= 0) {
            this.intervalSeconds = 60;
        }

        this.scheduler = Executors.newScheduledThreadPool(1);
        // An initial delay of 0 makes the first fetch run at once on the single worker thread;
        // later runs follow every intervalSeconds.
        this.scheduler.scheduleAtFixedRate(this, 0, intervalSeconds, TimeUnit.SECONDS);

        this.started = true;
    }

    /**
     * Synchronized so two stops cannot shut down and null the same scheduler at once. Clearing
     * cachedConfig makes the first fetch after a restart rebuild the maps even if the server sends
     * the same mapping.
     */
    public synchronized void stop() {
        this.started = false;
        this.cachedConfig = null;
        if (this.scheduler == null)
            return;
        try {
            this.scheduler.shutdown();
            // Waits up to 3 seconds for an in-flight fetch, then interrupts it and waits 3 more;
            // the worker may still be running when this returns.
            if (!this.scheduler.awaitTermination(3, TimeUnit.SECONDS))
            {
                this.scheduler.shutdownNow();
                this.scheduler.awaitTermination(3L, TimeUnit.SECONDS);
            }


        } catch (Throwable localThrowable){
            this.scheduler.shutdownNow();
        }
        this.scheduler = null;
    }

    @Override
    public void run() {
        // Every Throwable is caught because an exception escaping a scheduleAtFixedRate task would
        // suppress all of its later runs.
        try {
            fetchConfig();
        } catch (Throwable e) {
            AgentLog.track(StringTable.lookupPair("", "") + e.getMessage());
        }
    }

    public String lookupHost(String domain) {
        if (!Harvest.getInstance().getConfiguration().getControllerEnable() || domain == null)
            return null;
        // Freshness window in ms. With intervalSeconds 60 it is (1 + 60) * 1000 = 61000, so a
        // lookup at lastUpdateTime + 61001 ms returns null.
        long cacheTime = (1 + this.intervalSeconds) * 1000;
        if (this.lastUpdateTime + cacheTime < System.currentTimeMillis())
            return null;
        String ip = null;
        // Also returns null for a domain absent from hostIp, in addition to the disabled and stale
        // cases above.
        if (hostIp.containsKey(domain))
        {
            ip = hostIp.get(domain);
        }
        return ip;
    }

    /**
     * Unlike lookupHost it does not check the controller switch, only a null domain and freshness.
     * It returns the first IP of the domain's list, or null when the list is absent or empty.
     */
    private String lookupHostIp(String domain) {
        String address = null;

        if (domain == null)
            return null;

        long cacheTime = (1 + this.intervalSeconds) * 1000;
        if (this.lastUpdateTime + cacheTime < System.currentTimeMillis())
            return null;

        if (hostIps != null)
            if (hostIps.containsKey(domain))
            {
                String[] ips = hostIps.get(domain);
                if ((ips != null) && (ips.length > 0))
                    address = ips[0];
            }
        return address;
    }

    /**
     * The argument must be an InetSocketAddress or the cast throws. The host name is normalized
     * before lookup. When a mapped IP exists, the result is flagged hijacked and points to that IP
     * on the original port; otherwise it carries the unchanged address.
     */
    public HijackResult resolveAddress(SocketAddress paramSocketAddress) {
        InetSocketAddress localInetSocketAddress = (InetSocketAddress) paramSocketAddress;

        String domain = AddressUtils.getHostName(localInetSocketAddress);
        if (!StringUtils.isEmpty(domain)) {
            domain = NetworkUtils.normalizeHost(domain);
        }

        domain = lookupHostIp(domain);
        HijackResult localHijackResult = new HijackResult();
        if (localHijackResult.hijacked = !TextUtils.isEmpty(domain))
            localHijackResult.address = createAddress(domain, localInetSocketAddress.getPort());
        else
            localHijackResult.address = paramSocketAddress;
        return localHijackResult;
    }

    @Override
    public void onApplicationBackground(ApplicationStateEvent paramApplicationStateEvent) {
        stop();
    }

    /**
     * Removes the whole entry for domain; ip only has to be non-empty and is not compared with the
     * stored list.
     */
    public void removeHostIps(String domain, String ip) {
        if (!TextUtils.isEmpty(ip) && !TextUtils.isEmpty(domain)) {
            if (hostIps != null && hostIps.containsKey(domain)) {
                hostIps.remove(domain);
            }
        }
    }

    /**
     * Does nothing on foreground; fetching resumes only if start() is called again.
     */
    @Override
    public void onApplicationForeground(ApplicationStateEvent paramApplicationStateEvent) {
    }

    private void fetchConfig() {

            // The request body holds one key whose value is an array of carrier, connect type,
            // network type, latitude and longitude, in that order.
            JSONObject localJSONObject = new JSONObject();
            JSONArray localJSONArray = new JSONArray();
            DeviceData localDeviceData = NBSAgent.getDeviceData();
            try {
                localJSONArray.put(localDeviceData.getCarrier());
                localJSONArray.put(localDeviceData.getConnectType());
                localJSONArray.put(localDeviceData.getNetwrokType());
                localJSONArray.put(localDeviceData.getLatitude());
                localJSONArray.put(localDeviceData.getLongitude());
                localJSONObject.put(StringTable.lookupPair("", ""), localJSONArray);

                HarvestResponse localHarvestResponse = Harvest.getInstance().getHarvestConnection().getResponse(localJSONObject.toString(), HarvestMethod.CONTROLLER);
                // The mapping is applied only when both the HTTP status and the status field
                // inside the JSON body equal 200.
                if (localHarvestResponse.getStatusCode() == 200){
                    JSONObject localJSONObject2 = new JSONObject(localHarvestResponse.getResponseBody());
                    if (localJSONObject2.getInt(StringTable.lookupPair("", "")) == 200)
                    {
                        JSONObject localJSONObject3 = localJSONObject2.getJSONObject(StringTable.lookupPair("", ""));
                       // Stamped before the change check, so an unchanged mapping still renews the
                       // freshness window used by the lookups.
                       this.lastUpdateTime = System.currentTimeMillis();
                        if (localJSONObject3 != null) {
                        if ((this.cachedConfig == null) || (!this.cachedConfig.equals(localJSONObject3))){
                            // Both maps are cleared before reloading, so readers on other threads
                            // can briefly see them empty or partly filled.
                            hostIp.clear();
                            hostIps.clear();
                            this.cachedConfig = localJSONObject3;
                            loadHostMappings(localJSONObject3);
                        }
                    }
                }

            }

        } catch (Throwable localThrowable){
            logger.warn(StringTable.lookupPair("", "") + localThrowable.getMessage());
        };
    }

    /**
     * Returns an array as long as the JSON array. Empty strings leave null slots, and an exception
     * while reading ends the copy, leaving later slots null instead of failing the call.
     */
    public static String[] parseIpArray(JSONArray localJSONArray) {
        if (localJSONArray == null)
            return null;

        String[] arrayOfString = new String[localJSONArray.length()];
        try {
            for (int i = 0; ; i++) {
                if (i >= localJSONArray.length())
                    break;
                String str = localJSONArray.getString(i);
                if (!TextUtils.isEmpty(str))
                    arrayOfString[i] = str;
            }
        } catch (Exception localException) {
            AgentConfig2.log.error(StringTable.lookupPair("", ""));
        }
        return arrayOfString;
    }

    private String buildKey() {
        if (TextUtils.isEmpty(AddressUtils.keyPrefix)) {
            return null;
        }
        // Returns null when AddressUtils.keyPrefix is empty; otherwise joins the prefix, agent
        // version and app key with separators.
        return AddressUtils.keyPrefix + StringTable.lookupPair("", "") + NBSAgent.getVersion() + StringTable.lookupPair("", "") + AgentConfig2.getInstance().getAppKey();
    }

    /**
     * The first nested object feeds hostIps and the second feeds hostIp. Entries are added on top
     * of what the maps already hold, and a failure part-way keeps the entries already added.
     */
    public void loadHostMappings(JSONObject jsonObject) {
        if (jsonObject == null)
            return;
        try {
            JSONObject jObject = jsonObject.getJSONObject(StringTable.lookupPair("", ""));
            Iterator localIterator = jObject.keys();
            int j = 0;
            if (localIterator != null) {
                // at most 101 entries are taken from each mapping
                for (int i = 0; localIterator.hasNext(); i++) {
                    String str1 = localIterator.next().toString();
                    if (str1 != null) {
                        // getJSONArray throws when a value is not an array, which ends the whole
                        // load through the catch below.
                        final JSONArray localJSONArray = jObject.getJSONArray(str1);
                        if (parseIpArray(localJSONArray) != null)
                            this.hostIps.put(str1, parseIpArray(localJSONArray));
                    }
                    if (i == 100) break;
                }
            }
            JSONObject jObject2 = jsonObject.getJSONObject(StringTable.lookupPair("", ""));
            Iterator localIterator2 = jObject2.keys();
            if (localIterator2 != null) {
                while (localIterator2.hasNext()){
                    String str3 = localIterator2.next().toString();
                    if (str3 != null) {
                        String str4 = jObject2.getString(str3);
                        if(str4!=null){
                            hostIp.put(str3,str4);
                        }
                    }
                    // Same cap as the first loop: the counter is checked after each put, so the
                    // 101st entry is stored and then the method returns.
                    int i3 = j+1;
                    if (j== 100)return;
                    j = i3;
                }
                return;
            }
        } catch (Throwable localThrowable) {
            AgentConfig2.log.error(StringTable.lookupPair("", ""));
        }
    }

    /**
     * InetAddress.getByName parses an IP literal without a DNS query. On port 443 the resulting
     * host address is also recorded in IpCache.httpsAddresses.
     */
    private InetSocketAddress createAddress(String paramString, int paramInt) {
        InetAddress localInetAddress = null;
        try {
            localInetAddress = InetAddress.getByName(paramString);
        } catch (UnknownHostException localUnknownHostException) {
            logger.debug(StringTable.lookupPair("", "") + localUnknownHostException.getMessage());
        }

        if ((paramInt == 443) && (localInetAddress != null))
            IpCache.httpsAddresses.add(localInetAddress.getHostAddress());
        return new InetSocketAddress(localInetAddress, paramInt);
    }

    private boolean isStarted() {
        return this.started;
    }

    /**
     * Outcome of resolveAddress: hijacked is true only when address was replaced by a mapped IP.
     */
    public static class HijackResult {
        public boolean hijacked = false;
        public SocketAddress address;
    }
}

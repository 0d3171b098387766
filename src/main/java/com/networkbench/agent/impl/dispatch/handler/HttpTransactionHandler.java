/*
 * Converts transaction events into ActionData records for the harvest and enriches them with IP
 * and timing data from IpCache and SocketStats. handle calls buildActionData, which copies the
 * transaction state and then, for non-WebView traffic, calls fillNetworkInfo. That method picks
 * fillIp, fillTiming or fillServerInfo depending on the HTTP library type. When
 * Harvest.addHttpTransaction returns -1, the event is recorded as a failure in IpCache.
 * onHarvestFilter runs on harvest to drop blocked URLs and rewrite special statuses as successes.
 */
package com.networkbench.agent.impl.dispatch.handler;

import android.text.TextUtils;

import com.networkbench.agent.impl.dispatch.Event2;
import com.networkbench.agent.impl.dispatch.EventHandlers;
import com.networkbench.agent.impl.event.http.TransactionEvent;
import com.networkbench.agent.impl.harvest.ActionData;
import com.networkbench.agent.impl.harvest.ActionDatas;
import com.networkbench.agent.impl.harvest.Harvest;
import com.networkbench.agent.impl.harvest.HttpLibType;
import com.networkbench.agent.impl.logging.AgentLog;
import com.networkbench.agent.impl.logging.Logger2;
import com.networkbench.agent.impl.logging.LoggerFactory;
import com.networkbench.agent.impl.socket.PackageTiming;
import com.networkbench.agent.impl.socket.SocketStats;
import com.networkbench.agent.impl.util.AddressUtils;
import com.networkbench.agent.impl.util.IpCache;
import com.networkbench.agent.impl.util.NetworkUtils;
import strings.StringTable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public class HttpTransactionHandler extends EventHandler {
    private static final Logger2 LOG = LoggerFactory.getLogger();
    /**
     * Only read and written through isHarvested and setHarvested within this class.
     */
    private boolean harvested = false;

    public HttpTransactionHandler() {
        super(EventHandlers.HTTP_TRANSACTION);
    }

    /**
     * Connect, first-package and remaining-package times are filled only when the current value is
     * zero or negative, so times the transaction already measured are kept. Total time is handled
     * differently: when isOk2DnsFromThread holds, the socket total is added, e.g. 120 ms on the
     * record plus 30 ms from SocketStats gives 150 ms.
     */
    private void fillTiming(final ActionData paramActionData, final String paramString) {
        if (paramActionData.isOk2DnsFromThread()) {
            paramActionData.setTotalTime(SocketStats.getTotalTime(paramString) + paramActionData.getTotalTime());
        }
        if (paramActionData.getTime_to_connect() <= 0) {
            paramActionData.setTime_to_connect(IpCache.getConnectTime(paramString));
        }
        if (paramActionData.getTime_first_package() <= 0) {
            paramActionData.setTime_first_package(SocketStats.getInstance().getFirstPackageTime(paramString));
        }
        if (paramActionData.getRemainPkTime() <= 0) {
            paramActionData.setRemainPkTime(SocketStats.getInstance().getRemainPackageTime(paramString));
        }
    }

    @Override
    public void handle(final Event2 paramEvent) {
        TransactionEvent localTransactionEvent = (TransactionEvent) paramEvent;

        int i = Harvest.addHttpTransaction(buildActionData(localTransactionEvent));
        // -1 is the only result treated as failure, and IpCache records the original event, not
        // the built ActionData.
        if (i == -1) {
            IpCache.recordFailure(localTransactionEvent);
        }
    }


    /**
     * Webview, WebviewAJAX and WebViewResource traffic counts as WebView data; buildActionData
     * skips socket-level enrichment for it.
     */
    public boolean isWebViewData(ActionData data) {
        return data.getHttpLibType() == HttpLibType.Webview || data.getHttpLibType() == HttpLibType.WebviewAJAX || data.getHttpLibType() == HttpLibType.WebViewResource;
    }

    @Override
    public void onHarvestFilter() {
        ActionDatas actionDatas = Harvest.getInstance().getHarvestData().getActionDatas();
        if (actionDatas != null) {
            Collection<ActionData> list = new ArrayList<ActionData>();

            for (ActionData actionData : actionDatas.getActionDatas()) {
                // Blocked URLs are queued and removed after the loop, so the collection is not
                // modified during iteration.
                if (NetworkUtils.isBlockedUrl(actionData.getUrl())) {
                    list.add(actionData);
                }
                // Records with a special status stay in the batch but are reported as successes,
                // with status 200 and error code 0. A blocked URL with a special status is still
                // removed.
                if (NetworkUtils.isSpecialStatus(actionData.getStatusCode(), actionData.getUrl())) {
                    actionData.setStatusCode(200);
                    actionData.setErrorCode(0);
                }

            }
            for (ActionData ignored : list) {
                actionDatas.remove(ignored);
            }
        }
    }


    /**
     * Copies the transaction state field by field, then enriches and corrects the record; the
     * event's time becomes the record's timestamp.
     */
    public ActionData buildActionData(TransactionEvent transactionEvent) {
        ActionData actionData = new ActionData();
        actionData.setSuuid(transactionEvent.getTransactionState().getSuuid());
        actionData.setUrl(transactionEvent.getUrl());
        actionData.setStatusCode(transactionEvent.getTransactionState().getStatusCode());
        actionData.setErrorCode(transactionEvent.getTransactionState().getErrorCode());
        actionData.setTotalTime(transactionEvent.getTransactionState().getTotalTime());
        // Carrier is always set to an empty string here, whatever the transaction state held.
        actionData.setCarrier("");
        actionData.setBytesReceived(transactionEvent.getTransactionState().getBytesReceived());
        actionData.setBytesSent(transactionEvent.getTransactionState().getBytesSent());
        actionData.setConnectType(transactionEvent.getTransactionState().getConnectType());
        actionData.setAppData(transactionEvent.getTransactionState().getAppData());
        actionData.setAppDataNew(transactionEvent.getTransactionState().getAppDataNew());
        actionData.setTimestamp(transactionEvent.getTime());
        actionData.setUrlParams(transactionEvent.getTransactionState().getUrlParams());
        actionData.setRequestMethod(transactionEvent.getTransactionState().getRequestMethod());
        actionData.setHttpLibType(transactionEvent.getTransactionState().getHttpLibType());
        actionData.setTime_to_connect(transactionEvent.getTransactionState().getTimeToConnect());
        actionData.setIP(transactionEvent.getTransactionState().getIpAddress());
        actionData.setTime_to_dns(transactionEvent.getTransactionState().getTimeToDns());
        // The SSL handshake time is copied only when the lower-cased URL starts with the prefix
        // from the string table; otherwise the field keeps its ActionData default.
        if(actionData.getUrl().toLowerCase().startsWith(StringTable.$("",""))){
            actionData.setTime_ssl_handshake(transactionEvent.getTransactionState().getTimeSslHandshake());
        }
        actionData.setTime_first_package(transactionEvent.getTransactionState().getTimeFirstPackage());
        actionData.setCdnVendorName(transactionEvent.getTransactionState().getCdnVendorName());
        actionData.setAppPhase(transactionEvent.getTransactionState().getAppPhase());
        actionData.setContentType(transactionEvent.getTransactionState().getContentType());
        actionData.setTimeToQueueTime(transactionEvent.getTransactionState().getTimeToQueueTime());
        actionData.setRemainPkTime(transactionEvent.getTransactionState().getRemainPkTime());
        actionData.requestHeaderParam = transactionEvent.getTransactionState().requestHeaderParam;
        actionData.responseHeaderParam = transactionEvent.getTransactionState().responseHeaderParam;
        actionData.setDataTag(transactionEvent.getTransactionState().getDataTag());
        actionData.setOkhttp3(transactionEvent.getTransactionState().isOkhttp3());
        actionData.setOk2DnsFromThread(transactionEvent.getTransactionState().isOk2DnsFromThread());
        actionData.setAddressAllStr(transactionEvent.getTransactionState().getAddressAllStr());
        actionData.setSessionId(transactionEvent.getTransactionState().getSessionId());

        // Calling size() requires both header maps on the transaction state to be non-null.
        AgentLog.logSize(StringTable.$("","")+actionData.requestHeaderParam.size());
        AgentLog.logSize(StringTable.$("","")+actionData.responseHeaderParam.size());

        if (!isWebViewData(actionData)) {
            fillNetworkInfo(actionData);
        }
        // Self-timed transactions keep their own figures and fall back to getAllTime only when
        // total time is zero or negative; all others go through correctDataInfo.
        if (transactionEvent.getTransactionState().isSelfTimed()) {
            if(actionData.getTotalTime()<=0){
                actionData.setTotalTime(actionData.getAllTime());
            }
        } else {
           actionData.correctDataInfo();
        }

        return actionData;

    }

    /**
     * Works from the full address string rather than the URL host. It always overwrites the
     * connect time, and overwrites the package timings only when SocketStats has a PackageTiming
     * for that address.
     */
    public void fillServerInfo(ActionData actionData) {
        actionData.setTime_to_connect(IpCache.getAddressConnectTime(actionData.getAddressAllStr()));
        PackageTiming packageTiming = SocketStats.getInstance().getPackageTiming(actionData.getAddressAllStr());
        if(packageTiming != null){
            actionData.setTime_first_package(packageTiming.getFirstPackageTime());
            actionData.setRemainPkTime(packageTiming.getRemainPackageTime());
        }

        String ip=IpCache.getIpByAddress(actionData.getAddressAllStr());
        AgentLog.log(StringTable.$("", "")+ip);
        // A cached IP wins; without a cache hit, the host part parsed from the address string is
        // stored as the IP.
        if(!TextUtils.isEmpty(ip)) {
            actionData.setIP(ip);
        }else {
            actionData.setIP(extractHost(actionData.getAddressAllStr()));
            AgentLog.log(StringTable.$("", "")+actionData.getAddressAllStr());
        }

    }

    public void fillNetworkInfo(ActionData actionData) {
        if ((actionData == null) || (actionData.getUrl() == null)) {
            return;
        }
        // For OkHttp3 records only the IP is filled here, so their timings stay as buildActionData
        // copied them.
        if (actionData.isOkhttp3()) {
            fillIp(actionData, AddressUtils.getAddress(actionData.getUrl()));
            return;
        }

        AgentLog.logEntry(StringTable.$("", ""));

        String key = AddressUtils.getAddress(actionData.getUrl());
        // With no address for the URL, nothing is enriched and the copied values stay untouched.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // Unlike buildActionData, this prefix check is case-sensitive, and a URL that does not
        // match gets -1 as its SSL handshake time.
        if (actionData.getUrl().startsWith(StringTable.$("", ""))) {
            actionData.setTime_ssl_handshake(SocketStats.getSslHandshakeTime(key));
        } else {
            actionData.setTime_ssl_handshake(-1);
        }
        fillIp(actionData, key);

        // OkHttp fills only missing timings through fillTiming; other libraries have connect,
        // first-package and remaining-package times overwritten from the caches.
        if (actionData.getHttpLibType() == HttpLibType.OkHttp) {
            fillTiming(actionData, key);
        } else {
            actionData.setTime_to_connect(IpCache.getConnectTime(key));
            actionData.setTime_first_package(SocketStats.getInstance().getFirstPackageTime(key));
            actionData.setRemainPkTime(SocketStats.getInstance().getRemainPackageTime(key));
        }

        // For HttpClient, fillServerInfo then overwrites connect time, package timings and IP
        // again, using the full address string.
        if (actionData.getHttpLibType() == HttpLibType.HttpClient) {
            fillServerInfo(actionData);
        }

        return;
    }

    private void fillIp(final ActionData paramActionData, final String paramString) {
        String str = "";
        // Status 901 forces an empty IP and skips every lookup.
        if (paramActionData.getStatusCode() == 901) {
            paramActionData.setIP("");

            return;
        } else {
            // An IP already on the record is never replaced in this method.
            if (!TextUtils.isEmpty(paramActionData.getIP())) {
                return;
            }
            String ip = IpCache.getIp(paramString);
            if (!TextUtils.isEmpty(ip)) {
                paramActionData.setIP(ip);
            }

            if (!TextUtils.isEmpty(paramActionData.getIP())) {
                return;
            }
        }

        // Last fallback, for OkHttp only: SocketStats.hostIpMap, or an empty string when the map
        // has no entry for the key. Other libraries are left without an IP.
        if (paramActionData.getHttpLibType() == HttpLibType.OkHttp) {
            Map localMap = SocketStats.hostIpMap;
            paramActionData.setIP(localMap.get(paramString) != null ? (String) localMap.get(paramString) : str);
        }
    }

    /**
     * Splits the address on one separator, then splits the first piece on another and takes its
     * second element as the host.
     */
    private String extractHost(String address) {
        try {
            String host = address;
            String array[] = address.split(StringTable.$("", ""));
            if (array.length > 0) {
                String array1[] = array[0].split(StringTable.$("", ""));
                if (array1.length > 0) {
                    // Any exception here, such as a split with no second element, falls through to
                    // returning the address unchanged.
                    host = array1[1];
                }else{
                    host = array[0];
                }

            }

            return host;
        } catch (Throwable tr) {

        }
        return address;
    }


    public boolean isHarvested() {
        return this.harvested;
    }

    public void setHarvested(boolean harvested) {
        this.harvested = harvested;
    }

}

/*
 * Wraps an OkHttp Dns so each lookup is timed and its first resolved address is recorded on the
 * currently attached transaction state. installDns puts the wrapper into an OkHttpClient by
 * writing a private field reflectively, or, if a wrapper is already installed, just points it at
 * the new state. lookup delegates, measures elapsed milliseconds, and stores that time only when
 * the state's URL contains the host and no positive DNS time is set yet. A client holds one
 * wrapper, and each lookup reads whichever state was set most recently.
 */
package com.networkbench.agent.impl.okhttp3;

import com.networkbench.agent.impl.instrumentation.NBSTransactionState;
import com.networkbench.agent.impl.logging.Logger2;
import com.networkbench.agent.impl.logging.LoggerFactory;
import com.networkbench.agent.impl.socket.DnsCache;
import com.networkbench.agent.impl.util.AgentConfig2;
import com.networkbench.agent.impl.util.NetworkUtils;
import com.networkbench.agent.impl.util.ReflectionUtils;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import app.util4.TextHelper;
import okhttp3.Dns;
import okhttp3.OkHttpClient;

public class TrackingDns implements Dns {
    private static final Logger2 log = LoggerFactory.getLogger();
    private Dns delegate;
    /**
     * Replaced by setState for each request; lookup copies it into a local first so one lookup
     * works on a single state throughout.
     */
    private NBSTransactionState state;

    public TrackingDns(Dns delegate, NBSTransactionState state) {
        this.delegate = delegate;
        this.state = state;
    }

    public void setState(NBSTransactionState state) {
        this.state = state;
    }

    @Override
    public List<InetAddress> lookup(String s) throws UnknownHostException {
        NBSTransactionState transactionState = this.state;
        long start = System.currentTimeMillis();
        // The delegate is called outside the try, so its UnknownHostException reaches OkHttp
        // unchanged and nothing is recorded for a failed lookup.
        List<InetAddress> inetAddresses = delegate.lookup(s);
        try {
            long end = System.currentTimeMillis();
            // For example a start of 1000 and an end of 1042 give 42 ms.
            int time = (int) (end - start);

            log.debug(TextHelper.lookupPair("", "") + time + TextHelper.lookupPair("", "") + s + TextHelper.lookupPair("", "") +transactionState.getDnsElapse());
            // The contains test matches the host text anywhere in the URL, and the <= 0 test keeps
            // the first positive time when several lookups touch one state.
            if (transactionState.getUrl().contains(s) && transactionState.getDnsElapse() <= 0) {
                // Times NetworkUtils rejects become -1, which the <= 0 test still treats as unset,
                // so a later lookup can replace it.
                time = !NetworkUtils.isValidTime(time) ? -1 : time;
                transactionState.setDnsElapse(time);
            }
            if (inetAddresses.size() > 0) {
                // Only the first address is cached and recorded; an empty list changes neither.
                DnsCache.cache.put(s, inetAddresses.get(0).getHostAddress());
                transactionState.setIpAddress(inetAddresses.get(0).getHostAddress());
            }
        } catch (Throwable e) {
            // Any bookkeeping failure, such as a null state or URL, is logged and the addresses
            // are still returned.
            log.error(TextHelper.lookupPair("", ""));
        }
        return inetAddresses;
    }

    /**
     * Does nothing for a null client, when DNS tracking is disabled, or when the client reports no
     * Dns. An existing wrapper is reused rather than wrapped again, and a reflection failure is
     * only logged, leaving the client's resolver as it was.
     */
    public static void installDns(OkHttpClient httpClient, NBSTransactionState state) {
        if (httpClient == null) {
            return;
        }
        try {
            if (AgentConfig2.getInstance().isDnsEnabled()&&httpClient.dns()!=null) {
                if (httpClient.dns() instanceof TrackingDns) {
                    ((TrackingDns) httpClient.dns()).setState(state);
                } else {
                    // OkHttpClient offers no setter for its resolver, so the field named by the
                    // looked-up string is written directly.
                    Field dnsField = OkHttpClient.class.getDeclaredField(TextHelper.lookupPair("", ""));
                    Dns origDns = httpClient.dns();
                    TrackingDns tcpDns = new TrackingDns(origDns, state);
                    ReflectionUtils.setFieldValue(dnsField, httpClient, tcpDns);
                }
            }
        } catch (Throwable e) {
            log.debugThrowable(TextHelper.lookupPair("", ""), e);
        }
    }
}

/*
 * Times the phases of one OkHttp call and writes the durations into the NBSTransactionState from
 * TcpClientFactory.transactionState.get(), then passes every event on to the wrapped delegate.
 * Start events store wall-clock times in instance fields, and the matching end events turn them
 * into millisecond durations, so one instance holds the timings of a single call. When no state is
 * available the timing is dropped, but the delegate is still called.
 */
package com.networkbench.agent.impl.okhttp3.tcp;

import com.networkbench.agent.impl.instrumentation.NBSTransactionState;
import com.networkbench.agent.impl.okhttp3.TcpClientFactory;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;

/**
 * OkHttp 的事件监听：记下 DNS、TCP 建连、SSL 握手和首包耗时，并把事件转给应用原有的监听
 */
public class NBSHttpTcpListener extends EventListener {
    /**
     * Factory for use without an app listener: each call gets its own instance, which forwards to
     * EventListener.NONE.
     */
    public static final EventListener.Factory FACTORY = new EventListener.Factory() {
        @Override
        public EventListener create(Call call) {
            return new NBSHttpTcpListener(EventListener.NONE);
        }
    };

    private final EventListener delegate;
    private long dnsStart;
    private long connectStart;
    private long secureStart;
    /**
     * Kept so that connectEnd can subtract the TLS handshake from the whole connect time; it stays
     * 0 for plain connections.
     */
    private int sslTime;
    private long requestStart;

    public NBSHttpTcpListener(EventListener delegate) {
        this.delegate = delegate;
    }

    private static NBSTransactionState state() {
        return TcpClientFactory.transactionState.get();
    }

    @Override
    public void callStart(Call call) {
        delegate.callStart(call);
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        dnsStart = System.currentTimeMillis();
        delegate.dnsStart(call, domainName);
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> addresses) {
        NBSTransactionState state = state();
        // Stored only while the state has no positive DNS time, so the first lookup timed wins.
        if (state != null && state.getDnsElapse() <= 0) {
            state.setDnsElapse((int) (System.currentTimeMillis() - dnsStart));
        }
        delegate.dnsEnd(call, domainName, addresses);
    }

    @Override
    public void connectStart(Call call, InetSocketAddress address, Proxy proxy) {
        connectStart = System.currentTimeMillis();
        delegate.connectStart(call, address, proxy);
    }

    @Override
    public void secureConnectStart(Call call) {
        secureStart = System.currentTimeMillis();
        delegate.secureConnectStart(call);
    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        // Set before the null check so that connectEnd can subtract it even when there is no
        // state.
        sslTime = (int) (System.currentTimeMillis() - secureStart);
        NBSTransactionState state = state();
        if (state != null) {
            state.setSslHandShakeTime(sslTime);
        }
        delegate.secureConnectEnd(call, handshake);
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress address, Proxy proxy, Protocol protocol) {
        NBSTransactionState state = state();
        if (state != null) {
            // OkHttp reports the TLS handshake inside the connect phase, so the TCP part is what
            // remains. For example, connectStart 1000, secure start 1040, secure end 1100 (sslTime
            // 60) and connectEnd 1130 give 130 - 60 = 70 ms.
            state.setTcpHandShakeTime((int) (System.currentTimeMillis() - connectStart) - sslTime);
        }
        delegate.connectEnd(call, address, proxy, protocol);
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress address, Proxy proxy, Protocol protocol, IOException e) {
        delegate.connectFailed(call, address, proxy, protocol, e);
    }

    @Override
    public void requestHeadersStart(Call call) {
        requestStart = System.currentTimeMillis();
        delegate.requestHeadersStart(call);
    }

    @Override
    public void responseHeadersStart(Call call) {
        NBSTransactionState state = state();
        // requestStart stays 0 until request headers begin, and then the gap from sending headers
        // to the first response header is recorded.
        if (state != null && requestStart > 0) {
            state.setFirstPacketPeriod((int) (System.currentTimeMillis() - requestStart));
        }
        delegate.responseHeadersStart(call);
    }

    @Override
    public void callEnd(Call call) {
        delegate.callEnd(call);
    }

    @Override
    public void callFailed(Call call, IOException e) {
        delegate.callFailed(call, e);
    }
}

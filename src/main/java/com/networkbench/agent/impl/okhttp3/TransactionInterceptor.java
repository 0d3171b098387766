/*
 * Intercepts each OkHttp call to attach a transaction state, add tracking headers, time DNS
 * through TrackingDns and wrap the response body in TrackedResponseBody. intercept takes the state
 * from the request tag or makes one, publishes it in TcpClientFactory.transactionState, rewrites
 * the request with extra headers and passes it to OkHttpTransactionTracker.onRequest. After
 * proceed it records headers, content type and bytes sent, then calls onResponse; an IOException
 * instead triggers onFailure and is rethrown. While tracking is off, or for a null request, the
 * chain proceeds with none of this.
 */
package com.networkbench.agent.impl.okhttp3;

import android.text.TextUtils;
import android.util.Log;

import com.networkbench.agent.impl.harvest.Harvest;
import com.networkbench.agent.impl.harvest.HttpLibType;
import com.networkbench.agent.impl.instrumentation.NBSTransactionState;
import com.networkbench.agent.impl.logging.AgentLog;
import com.networkbench.agent.impl.logging.Logger2;
import com.networkbench.agent.impl.logging.LoggerFactory;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.agent.impl.util.AgentConfig2;

import java.io.IOException;
import java.util.UUID;

import app.util4.TextHelper;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;

public class TransactionInterceptor implements Interceptor {

    /**
     * Created at construction and re-created in intercept if null; all request, response and
     * failure reporting goes through it.
     */
    private TransactionListener listener = new OkHttpTransactionTracker();

    /**
     * Set through setClient; while it is null no DNS timing is installed.
     */
    private OkHttpClient client;

    private static final Logger2 log = LoggerFactory.getLogger();


    public TransactionInterceptor() {
        Log.d(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
    }

    /**
     * Returns 0 for a missing body or when contentLength throws; OkHttp's -1 for an unknown length
     * is passed through.
     */
    private long getRequestBodyLength(Request request) {
        if (request == null || request.body() == null)
            return 0;
        try {
            return request.body().contentLength();
        } catch (Throwable e) {
            log.trace(TextHelper.lookupPair("", "") + e.getMessage());
        }
        return 0;
    }
    public void setClient(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        if (request == null) {
            return chain.proceed(request);
        }
        if (!Harvest.isHttp_network_enabled()){
            return chain.proceed(request);
        }
        NBSTransactionState state = obtainState(request);
        state.setokhttp3(true);
        // Publishes the state in the holder that is read back after proceed.
        TcpClientFactory.transactionState.set(state);
        AgentLog.logEntry(TextHelper.lookupPair("", "") + state.toString());

        try {
            state.setHttpLibType(HttpLibType.OkHttp);

            if (listener == null) {
                listener = new OkHttpTransactionTracker();
            }
            listener.isEnabled();
            try {
                // The request is replaced by the header-augmented copy before onRequest, so both
                // the tracker and the network see the added headers.
                request = addTrackingHeaders(request, state);
                listener.onRequest(request, state);
            } catch (Throwable e) {
                log.debugThrowable(TextHelper.lookupPair("", ""), e);
            }

            try {
                // Flattened after the rewrite, so the stored request headers include the tracking
                // headers.
                state.requestHeaderParam = AgentConfig.flattenHeaders(request.headers().toMultimap());
            } catch (Throwable e) {
                AgentLog.error(TextHelper.lookupPair("", "") + e);
            }


        } catch (Throwable e) {

            log.debugThrowable(TextHelper.lookupPair("", ""), e);
        }

        // Installed after the request is prepared and before proceed, so lookups made during this
        // call record onto this state.
        if (this.client != null && this.client.dns() != null) {
            TrackingDns.installDns(this.client, state);
        }

        Response response;

        try {
            response = chain.proceed(request);
            NBSTransactionState tansactionState = TcpClientFactory.transactionState.get();
            AgentLog.logEntry(TextHelper.lookupPair("", "") + tansactionState.toString());

        } catch (IOException e) {

            // Errors inside onFailure are only traced; the original IOException is always rethrown
            // so the caller sees the same failure.
            if (listener.isEnabled()) {
                try {
                    listener.onFailure(state, e);
                } catch (Exception exception) {
                    log.trace(TextHelper.lookupPair("", "") + exception);
                }
            }
            throw e;

        }

        try {
            // Header flattening, content type and bytes sent share one try, so an exception in an
            // earlier step skips the later ones.
            state.responseHeaderParam = AgentConfig.flattenHeaders(response.headers().toMultimap());
            final String contentType = AgentConfig.normalizeContentType(response.header(TextHelper.lookupPair("", "")));

            state.setContentType(contentType);
            state.setBytesSent(getRequestBodyLength(request));
        } catch (Exception e) {
            log.debugThrowable(TextHelper.lookupPair("", ""), e);

        }

        if (listener.isEnabled() || response != null) {
            try {
                listener.onResponse(response, state);

            } catch (Exception e) {
                log.trace(TextHelper.lookupPair("", "") + e);
            }

        }
        // When the body's class name starts with any prefix in TcpClientFactory.names, the
        // response is rebuilt with its original body and TrackedResponseBody is not applied.
        ResponseBody tcpClient = response.body();
        try {
            // 响应体类名匹配列表中的前缀时不包装
            if (TcpClientFactory.names.size() > 0) {
                for (int i = 0; i < TcpClientFactory.names.size(); i++) {
                    if (tcpClient.getClass().getName().startsWith(TcpClientFactory.names.get(i))) {
                        return response.newBuilder().body(response.body()).build();
                    }
                }
            }
        } catch (Throwable e) {
            response.newBuilder().body(response.body()).build();
        }

        // Otherwise the body is wrapped, with hasHeaderValue telling the wrapper whether a
        // particular response header was non-empty.
        return response.newBuilder()
                .body(new TrackedResponseBody(response.body(), state, hasHeaderValue(response)))
                .build();

    }

    /**
     * A state passed in as a request tag is reused, letting the code that built the request supply
     * its own state; with no tag, or if reading it throws, a fresh state is made.
     */
    private NBSTransactionState obtainState(Request request) {
        try {
            if (request.tag(NBSTransactionState.class) != null) {
                log.debug(TextHelper.lookupPair("", ""));
                return request.tag(NBSTransactionState.class);
            }

        } catch (Throwable e) {
            log.error(TextHelper.lookupPair("", "") + e.getMessage());
        }


        // 没有state，此时创建一个空state
        return new NBSTransactionState();
    }


    private boolean hasHeaderValue(Response response) {
        boolean result;
        try {
            // The header is read with an empty default, so absent and empty both give false; an
            // exception also gives false.
            result = !TextUtils.isEmpty(response.header(TextHelper.lookupPair("", ""), ""));
        } catch (Throwable e) {
            log.debugThrowable(TextHelper.lookupPair("", ""), e);
            result = false;
        }
        return result;
    }

    /**
     * Builds a copy of the request with the extra headers; any exception returns the original
     * request unchanged. A null state is replaced by a local one that the caller never sees.
     */
    private Request addTrackingHeaders(Request originalRequest, NBSTransactionState state) {
        Request request = originalRequest;
        try {
            Request.Builder builder = request.newBuilder();
            if (state == null) {
                state = new NBSTransactionState();
            }

            if (AgentConfig2.getInstance().isAppDataEnabled()) {
                // Records the request's own request-id header value, possibly null, while app data
                // is on.
                state.setRequestHeaderIdValue(request.header(AgentConfig2.getInstance().requestIdHeader));
            }
            addApmHeaders(request, state, builder);
            String headerApmValue = AgentConfig2.getInstance().getApmHeaderSource();
            if (!TextUtils.isEmpty(headerApmValue) && AgentConfig2.getInstance().isAppDataEnabled()) {
                // The configured source is encoded with the agent's key before it is sent as a
                // header.
                String apmParamValue = AgentConfig2.encodeValue(headerApmValue, AgentConfig2.getEncodeKey());
                builder.addHeader(TextHelper.lookupPair("", ""), apmParamValue);
            }

            if (AgentConfig2.getInstance().isExtraHeaderEnabled()) {
                builder.addHeader(TextHelper.lookupPair("", ""), AgentConfig2.getInstance().getExtraHeaderValue());
            }

            request = builder.build();


        } catch (Exception e) {
            log.trace(TextHelper.lookupPair("", "") + e);
        }
        return request;
    }

    /**
     * Returns without change while APM is disabled. One UUID, with every occurrence of the
     * looked-up string removed, is shared by all configured headers on this request.
     */
    private void addApmHeaders(Request originalRequest, NBSTransactionState state, Request.Builder builder) {
        Request request = originalRequest;
        try {
            if (!AgentConfig2.getInstance().isApmEnabled()) {
                return;
            }
            String uuidValue = UUID.randomUUID().toString().replace(TextHelper.lookupPair("", ""), "");
            AgentLog.debugLine(TextHelper.lookupPair("", "") + uuidValue);

            JSONArray headerJsonArray = new JSONArray(AgentConfig2.getInstance().getApmHeaderList().toString());
            AgentLog.debugLine(TextHelper.lookupPair("", "") +headerJsonArray.length());
            // The loop bound comes from clampHeaderCount: 3 configured headers loop 3 times, while
            // 12 loop AgentConfig2.maxHeaderCount times.
            for (int i = 0; i < clampHeaderCount(headerJsonArray.length()); i++) {
                String headerValue = headerJsonArray.getString(i);
                AgentLog.debugLine(TextHelper.lookupPair("", "") +headerValue);

                // A header already present with a value is kept and recorded in the state's APM
                // list; only absent or empty headers get the UUID.
                if (TextUtils.isEmpty(request.header(headerValue))) {
                    builder.addHeader(headerValue, uuidValue);
                    state.setUUid(uuidValue);
                } else {
                    state.getApmsList().put(headerValue,request.header(headerValue));
                    AgentLog.debugLine(TextHelper.lookupPair("", "") +headerValue);
                }

            }

        } catch (Throwable e) {
            // Any failure, such as an unreadable JSON list, stops adding headers but keeps those
            // already put on the builder.
            e.printStackTrace();
            AgentLog.debugLine(TextHelper.lookupPair("", "") + e.getMessage());
        }
    }

    /**
     * Lengths below 10 pass through; 10 and above map to the configured maximum whatever the
     * actual length.
     */
    private int clampHeaderCount(int length) {
        if (length < 10) {
            return length;
        }
        return AgentConfig2.maxHeaderCount;
    }


}

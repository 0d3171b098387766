/*
 * Turns OkHttp request, response and failure callbacks into fields on an NBSTransactionState and
 * passes finished states on for reporting. onRequest stores the URL split from its parameter part,
 * the method and the library type, then runs the parameter and header filters. onResponse copies
 * CDN vendor, app data, body length, status and content type from the response, then calls
 * finishTransaction, which records error details for status 400 or more and queues the state on
 * IpCache.pendingStates before flushing EventCenter. onFailure instead sets an error code from the
 * exception, ends the state once and submits an HttpEvent. Every callback returns at once while
 * Harvest reports HTTP network tracking as off.
 */
package com.networkbench.agent.impl.okhttp3;

import android.text.TextUtils;

import com.networkbench.agent.impl.NBSAgent;
import com.networkbench.agent.impl.data.transaction.TransactionData;
import com.networkbench.agent.impl.dispatch.EventCenter;
import com.networkbench.agent.impl.event.http.HttpEvent;
import com.networkbench.agent.impl.harvest.Harvest;
import com.networkbench.agent.impl.harvest.HttpLibType;
import com.networkbench.agent.impl.instrumentation.NBSNetworkProcessHeader;
import com.networkbench.agent.impl.instrumentation.NBSTransactionState;
import com.networkbench.agent.impl.instrumentation.NBSTransactionStateUtil;
import com.networkbench.agent.impl.logging.AgentLog;
import com.networkbench.agent.impl.logging.Logger2;
import com.networkbench.agent.impl.logging.LoggerFactory;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.agent.impl.util.AgentConfig2;
import com.networkbench.agent.impl.util.IpCache;
import com.networkbench.agent.impl.util.NBSAndroidAgentImpl;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import app.util4.TextHelper;
import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpTransactionTracker implements TransactionListener {
    /**
     * Nothing in this class writes the flag after initialization, so isEnabled returns true.
     */
    private volatile boolean enabled = true;
    private static final Logger2 log = LoggerFactory.getLogger();

    @Override
    public boolean isNetworkEnabled() {
        // Global switch checked first by every callback; when it is false the passed state is left
        // untouched.
        return Harvest.isHttp_network_enabled();
    }

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public void onRequest(final Request request, NBSTransactionState state) {
        if (!isNetworkEnabled()) {
            return;
        }
        String url = request.url().toString();
        String getParam = null;
        // url 划分,将get请求参数 和 url分割开
        if (url != null && url.contains(TextHelper.lookupPair("", ""))) {
            // The index comes from the unsplit URL string, so it also lines up with the fresh
            // request.url().toString() used for the parameter part.
            int i = url.indexOf(TextHelper.lookupPair("", ""));
            url = url.substring(0, i);
            // Everything after the one character at the marker position becomes the parameter
            // string; for a marker at index 10 the URL keeps characters 0 to 9 and the parameters
            // start at 11. With no marker getParam stays null and the whole URL is stored.
            getParam = request.url().toString().substring(i + 1);
        }
        state.setUrl(url);
        state.setUrlParams(getParam);
        // The same string is stored both as URL params, which processParamsFilter reads later, and
        // as the full GET parameter set.
        state.setAllGetRequestParams(getParam);
        NBSTransactionStateUtil.setRequestMethod(state, request.method());
        state.setCarrier("");

        state.setHttpLibType(HttpLibType.OkHttp);
        if (null == url) {
            return;
        }

        // Must run after the URL and params are stored, because processRequestHeaders reads them
        // back from the state.
        processRequestHeaders(state, request);

    }

    @Override
    public void onResponse(Response response, NBSTransactionState state) {
        if (!isNetworkEnabled()) {
            return;
        }
        if (response == null) {
            log.error(TextHelper.lookupPair("", ""));
            return;
        }

        // The CDN header name comes from the agent config; a null or empty name leaves the vendor
        // unset, and a missing header stores an empty string rather than null.
        if (Harvest.isCdn_enabled()) {
            NBSAndroidAgentImpl impl = NBSAgent.getImpl();
            if (impl != null) {
                String headerCDN = impl.getConfig().getCdnHeaderName();
                log.debug(TextHelper.lookupPair("", "") + headerCDN);

                if (headerCDN != null && !headerCDN.isEmpty()) {
                    String headerValue = response.header(headerCDN);
                    state.setCdnVendorName(headerValue == null ? "" : headerValue);
                    log.debug(TextHelper.lookupPair("", "") + headerValue);
                }
            }
        }

        int statusCode = response.code();
        ResponseBody body = response.body();
        // A null body counts as length 0; OkHttp's contentLength gives -1 when the length is
        // unknown, and that passes through the int cast, while values beyond int range are
        // truncated.
        long contentLength = (body == null) ? 0 : body.contentLength();
        // App data is read only when it is enabled; otherwise an empty string is passed, which
        // setResponseData ignores.
        setResponseData(state, AgentConfig2.getInstance().isAppDataEnabled() ? response.header(TextHelper.lookupPair("", "")) : "",
                (int) contentLength, statusCode);

        AgentLog.debugLine(TextHelper.lookupPair("", ""));
        // The newer app-data form needs both flags and stores the header value as read, even when
        // it is null.
        if (AgentConfig2.getInstance().isAppDataEnabled() && AgentConfig2.getInstance().isNewAppData()) {
            String header = response.header(TextHelper.lookupPair("", ""));
            state.setAppDataNew(header);
        }
        applyContentType(state, response);
        // Content type is set before finishTransaction so the state carries it when it is queued.
        finishTransaction(state, response);
    }

    /**
     * Header lookup or normalization failures are only traced, leaving any earlier content type in
     * place.
     */
    private static void applyContentType(NBSTransactionState state, Response response) {
        try {
            final String contentType = AgentConfig.normalizeContentType(response.header(TextHelper.lookupPair("", "")));

            state.setContentType(contentType);
        } catch (Exception e) {
            log.trace(TextHelper.lookupPair("", ""));
        }
    }

    @Override
    public void onFailure(NBSTransactionState state, final IOException exception) {

        if (!isNetworkEnabled()) {
            return;
        }

        log.debug(TextHelper.lookupPair("", ""));
        // The error code is set before the completeness check, so a state that is already complete
        // still gets it.
        NBSTransactionStateUtil.setErrorCodeFromException(state, exception);
        // Ending and submitting happen only for a state not yet complete, so one state is not
        // reported twice through this path.
        if (!state.isComplete()) {
            TransactionData transactionData = state.end();

            // end() may return null, in which case nothing is reported.
            if (transactionData == null) {
                return;
            }
            transactionData.setLibType(HttpLibType.OkHttp);
            if (state.isError()) {
                String err = "";
                if (state.getException() != null) {
                    err = state.getException();
                }
                log.debug(TextHelper.lookupPair("", "") + err);
                // Error info gets the exception text, an empty header map and an empty body.
                state.setErrorDataInfo(err, new HashMap<String, Object>(), "");

            }
            // Failures go straight to IpCache as an HttpEvent, whereas responses are queued in
            // pendingStates by finishTransaction.
            IpCache.submit(new HttpEvent(state));
        }
    }

    /**
     * Only status codes of 400 or more produce error data; headers go into a TreeMap so they are
     * sorted by name, and names whose value is null are skipped.
     */
    private static void recordErrorResponse(NBSTransactionState state, Response response) {
        if (state.getStatusCode() >= 400) {
            Map<String, Object> headersMap = new TreeMap<String, Object>();
            Headers headers = response.headers();
            if (headers != null && headers.size() > 0) {
                for (String key : headers.names()) {
                    // OkHttp's Headers.get returns the last value for a repeated name, so one
                    // value per name is kept.
                    final String value = headers.get(key);
                    if (value != null) {
                        headersMap.put(key, value);
                    }
                }
            }

            String exception = (state.getException() != null) ? state.getException() : "";
            String stringBody = "";
            // With no reason phrase the exception text becomes the message and the body slot is
            // empty; otherwise, for example 404 with "Not Found", the phrase is the message and
            // the exception text fills the third argument.
            if (TextUtils.isEmpty(response.message())) {
                state.setErrorDataInfo(exception, headersMap, stringBody);
            } else {
                state.setErrorDataInfo(response.message(), headersMap, exception);
            }

        }
    }

    /**
     * A null or empty appData leaves stored app data untouched, and it is also dropped while app
     * data is disabled; length and status are always written.
     */
    public static void setResponseData(NBSTransactionState state,
                                       String appData, int responseBodyLength, int statusCode) {

        if (appData != null && !"".equals(appData)) {
            if (AgentConfig2.getInstance().isAppDataEnabled()) {
                state.setAppData(appData);
            }

        }
        state.setBytesReceivedContent(responseBodyLength);
        // This status is what recordErrorResponse and finishTransaction test afterwards.
        state.setStatusCode(statusCode);

    }

    /**
     * Filters the stored URL parameters, then lets processHeaderParam pull header values on demand
     * through an anonymous NBSNetworkProcessHeader reading from the request; a null request or
     * header name gives an empty string, while an absent header gives OkHttp's null.
     */
    private static void processRequestHeaders(final NBSTransactionState state, final Request request) {
        NBSTransactionStateUtil.processParamsFilter(state, state.getUrlParams());
        NBSNetworkProcessHeader headerInterface = new NBSNetworkProcessHeader() {
            @Override
            public String getFilterHeader(String headerField) {
                if (request != null && headerField != null) {
                    return request.header(headerField);
                }
                return "";
            }
        };
        NBSTransactionStateUtil.processHeaderParam(state.getUrl(), headerInterface, state);

    }

    /**
     * Error data is recorded before the end state is set. A 504 whose error message starts with a
     * looked-up prefix is only logged and never queued; every other state goes to
     * IpCache.pendingStates and EventCenter.flush is called.
     */
    private static void finishTransaction(NBSTransactionState state, Response response) {
        recordErrorResponse(state, response);
        state.setEndState();

        if (state.getStatusCode() == 504 && state.getErrorData().message.startsWith(TextHelper.lookupPair("", ""))) {
            log.debug(TextHelper.lookupPair("", "") + state.getErrorData().message);
        } else {
            IpCache.pendingStates.add(state);
            EventCenter.flush();
            AgentLog.logEntry(TextHelper.lookupPair("", "") + state.toString());
        }
    }
}

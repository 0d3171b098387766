/*
 * Turns WebView resource callbacks into monitoring records: reportError handles a failed load and
 * reportResponse a completed one. Each reads the request and the error or response, copies the
 * values into a record object, stores the status per URL through cacheStatus, and passes the
 * record to IpCache. cacheStatus checks the agent's harvest configuration so that a status
 * matching an ignore-error rule is cached as 200. Exceptions raised while reading or recording are
 * caught and logged, so the caller never sees them; the record for that callback may then be
 * missing.
 */
package com.networkbench.agent.impl.webview.resource;

import android.annotation.TargetApi;
import android.text.TextUtils;

import com.networkbench.agent.impl.NBSAgent;
import com.networkbench.agent.impl.logging.Logger2;
import com.networkbench.agent.impl.logging.LoggerFactory;
import com.networkbench.agent.impl.harvest.HarvestConfiguration;
import com.networkbench.agent.impl.util.NBSAndroidAgentImpl;
import com.networkbench.agent.impl.util.IpCache;
import com.networkbench.agent.impl.util.ErrorRuleMatcher;
import com.networkbench.agent.impl.util.AgentConfig2;
import com.networkbench.agent.impl.webview.RequestCallback;
import com.networkbench.agent.impl.webview.HttpClient;
import com.networkbench.agent.impl.webview.WebViewErrorCodes;
import com.uc.webview.export.WebResourceError;
import com.uc.webview.export.WebResourceRequest;
import com.uc.webview.export.WebResourceResponse;

import java.io.InputStream;
import java.util.Map;

public class ResourceReporter {

    public static final boolean DEBUG = false;
    /**
     * Logger for reportResponse's debug lines; every other log call in this class goes to
     * AgentConfig2.webViewLog.
     */
    private static Logger2 log = LoggerFactory.getLogger();

    /**
     * Records a failed load as a RequestCallback whose status comes from
     * WebViewErrorCodes.toStatusCode, so an error code is reported in the same status form as
     * responses. A null description or URL throws inside the try and is only logged, so no record
     * is added for that error.
     */
    @TargetApi(23)
    public static void reportError(WebResourceRequest request, WebResourceError webResourceError, String documentURL) {
        Logger2 logger2 = AgentConfig2.webViewLog;

        try {
            logger2.debug(wc.a_2.a("", "") + documentURL);
            int errorCode = webResourceError.getErrorCode();
            String description = webResourceError.getDescription().toString();
            String method = request.getMethod();
            Map<String, String> requestHeaders = request.getRequestHeaders();
            String url = request.getUrl().toString();
            request.hasGesture();
            boolean isForMainFrame = request.isForMainFrame();

            RequestCallback callback = new RequestCallback(url);
            callback.isForMainFrame = isForMainFrame;
            callback.setStatusCode(WebViewErrorCodes.toStatusCode(errorCode));

            callback.setDescription(description);
            callback.setRequestHeaders(requestHeaders);
            callback.setMethod(method);


            logger2.debug(wc.a_2.a("", "") + url + wc.a_2.a("", "")
                    + method + wc.a_2.a("", "") + isForMainFrame);

            // The callback keeps the translated status unchanged; only the cached copy is subject
            // to ignore rules. So an ignored error still reaches IpCache.addError with its error
            // status, while the cache holds 200.
            cacheStatus(url, WebViewErrorCodes.toStatusCode(errorCode));

            if (documentURL != null && documentURL.equals(url)) { //判断是否是主资源
                callback.isForMainFrame = true;
            }

            IpCache.addError(callback);
        } catch (Exception e) {
            AgentConfig2.webViewLog.error(wc.a_2.a("", "") + e.getMessage());
        }
    }

    /**
     * Stores a status per URL in IpCache.statusCodes, rewriting it to 200 when the URL and status
     * match one of the harvest configuration's ignore-error rules. The rules are skipped when the
     * URL is empty or no agent or configuration is available. For example, a 404 whose URL matches
     * a rule is stored as 200, but with no agent running it is stored as 404. The put runs in
     * every case, including an empty URL.
     */
    private static void cacheStatus(String url, int status) {
        if (!TextUtils.isEmpty(url)) {
            NBSAndroidAgentImpl implNB = NBSAgent.getImpl();
            HarvestConfiguration harvestConfig = null;
            if (implNB != null) {
                harvestConfig = implNB.getHarvestConfiguration();
            }
            if (harvestConfig != null) {
                if (ErrorRuleMatcher.matches(url, status, harvestConfig.getIgnoreErrRules())) {
                    status = 200;
                }
            }
        }
        IpCache.statusCodes.put(url, status);
    }

    /**
     * Records a completed load as an HttpClient marked hasResponse, holding the request method,
     * headers and gesture flag plus the response body stream, encoding, MIME type, reason phrase,
     * headers and status. As in reportError, only the cached status goes through ignore rules; the
     * record keeps the original. It catches Throwable, so errors from the WebView getters are
     * logged too.
     */
    @TargetApi(23)
    public static void reportResponse(WebResourceRequest request, WebResourceResponse webResourceResponse, String documentURL) {
        try {
            String method = request.getMethod();
            Map<String, String> requestHeaders = request.getRequestHeaders();
            String url = request.getUrl().toString();

            boolean hasGesture = request.hasGesture();
            boolean isForMainFrame = request.isForMainFrame();

            // A response whose URL equals the document URL but is not flagged as main frame is
            // dropped before anything is cached or recorded. reportError does the opposite with
            // such a URL and marks it as the main frame.
            if (documentURL != null && documentURL.equals(url) && !isForMainFrame) {
                log.debug(wc.a_2.a("", "") + isForMainFrame + wc.a_2.a("", "") + url);
                return;
            }
            log.debug(wc.a_2.a("", "") + method + wc.a_2.a("", "") + url);
            // The body stream is only stored on the record; nothing here reads or closes it.
            InputStream data = webResourceResponse.getData();
            String encoding = webResourceResponse.getEncoding();
            String mediType = webResourceResponse.getMimeType();
            String reasonPhrase = webResourceResponse.getReasonPhrase();
            Map<String, String> responseHeaders = webResourceResponse.getResponseHeaders();
            int statusCoe = webResourceResponse.getStatusCode();


            HttpClient httpClient = new HttpClient(url);
            httpClient.setMethod(method);
            httpClient.setRequestHeaders(requestHeaders);
            httpClient.setHasGesture(hasGesture);
            httpClient.isForMainFrame = isForMainFrame;
            httpClient.hasResponse = true;
            httpClient.setData(data);
            httpClient.setEncoding(encoding);
            httpClient.setMimeType(mediType);
            httpClient.setReasonPhrase(reasonPhrase);
            httpClient.setResponseHeaders(responseHeaders);
            httpClient.setStatusCode(statusCoe);
            AgentConfig2.webViewLog.error(wc.a_2.a("", "") + url + wc.a_2.a("", "") + statusCoe
                    + wc.a_2.a("", "") + isForMainFrame);
            cacheStatus(url, statusCoe);
            IpCache.addResponse(httpClient);
        } catch (Throwable e) {
            AgentConfig2.webViewLog.error(wc.a_2.a("", "") + e.getMessage());
        }
    }


}

/*
 * Turns each HTTP error event into HttpErrorData for the harvest and prunes the collected errors
 * when Harvest runs its filter step. handle adds one record per event through
 * Harvest.addHttpErrorForScene. onHarvestFilter walks the current harvest error list and removes
 * entries whose URL is blocked, whose status NetworkUtils treats as special for that URL, or whose
 * status is not valid.
 */
package com.networkbench.agent.impl.dispatch.handler;

import com.networkbench.agent.impl.dispatch.Event2;
import com.networkbench.agent.impl.dispatch.EventHandlers;
import com.networkbench.agent.impl.data.HttpErrorData;
import com.networkbench.agent.impl.data.HttpErrorList;
import com.networkbench.agent.impl.event.http.HttpTransactionEvent;
import com.networkbench.agent.impl.harvest.Harvest;
import com.networkbench.agent.impl.logging.AgentLog;
import com.networkbench.agent.impl.util.NetworkUtils;
import strings.StringTable;

import java.util.ArrayList;
import java.util.Collection;

public class HttpErrorHandler extends EventHandler {

    @Override
    public void handle(final Event2 paramEvent) {
        // The cast expects an HttpTransactionEvent; any other Event2 type throws
        // ClassCastException.
        Harvest.addHttpErrorForScene(new HttpErrorData((HttpTransactionEvent) paramEvent));
    }

    @Override
    public void onHarvestFilter() {
        final HttpErrorList httpErrors = Harvest.getInstance().getHarvestData().getHttpErrors();
        if (httpErrors != null) {
            final Collection<HttpErrorData> list = new ArrayList<HttpErrorData>();
            for (final HttpErrorData httpError : httpErrors.getErrors()) {
                // Matches are collected first and removed after the loop, so the error collection
                // is not changed while it is being iterated.
                if (NetworkUtils.isBlockedUrl(httpError.getUrl()) || NetworkUtils.isSpecialStatus(httpError.getStatusCode(), httpError.getUrl())) {
                    list.add(httpError);
                }
                // Invalid statuses are also logged at fine level with the full record before
                // removal.
                if (!NetworkUtils.isValidStatus(httpError.getStatusCode())) {
                    AgentLog.fine(StringTable.$("", "") + httpError.toString());
                    list.add(httpError);
                }
            }
            for (final HttpErrorData e : list) {
                httpErrors.removeError(e);
            }
        }
    }

    public HttpErrorHandler() {
        super(EventHandlers.HTTP_ERROR);
    }
}

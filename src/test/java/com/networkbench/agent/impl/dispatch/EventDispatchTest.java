/*
 * Wires one HTTP event source and two handlers to an `EventCore`, then records a transaction event
 * and an HTTP event from the same request state. After `flush`, each handler's list must hold
 * exactly its own event. The source and both handlers are registered before any event is recorded.
 */
package com.networkbench.agent.impl.dispatch;

import static org.junit.Assert.assertEquals;

import com.networkbench.agent.impl.dispatch.handler.HttpErrorHandler;
import com.networkbench.agent.impl.dispatch.handler.HttpTransactionHandler;
import com.networkbench.agent.impl.dispatch.source.HttpEventSource;
import com.networkbench.agent.impl.event.http.HttpEvent;
import com.networkbench.agent.impl.event.http.TransactionEvent;
import com.networkbench.agent.impl.instrumentation.NBSTransactionState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EventDispatchTest {

    // A finished request goes to the transaction handler, a failed request's event to the error handler.
    @Test
    public void transactionAndHttpEventsReachTheirHandlers() {
        List<Event2> transactions = new ArrayList<>();
        List<Event2> errors = new ArrayList<>();
        // Registering the source with the core lets the core collect what the source records.
        EventCore core = new EventCore();
        HttpEventSource source = new HttpEventSource();
        core.register(source);
        // These anonymous handlers collect each event they receive instead of doing the handler's
        // own work.
        core.register(new HttpTransactionHandler() {
            @Override
            public void handle(Event2 event) {
                transactions.add(event);
            }
        });
        core.register(new HttpErrorHandler() {
            @Override
            public void handle(Event2 event) {
                errors.add(event);
            }
        });

        // Both events wrap this one state, so only their event type decides which handler gets
        // each one.
        NBSTransactionState state = new NBSTransactionState();
        state.setUrl("http://localhost/quote");
        TransactionEvent transaction = new TransactionEvent(state);
        HttpEvent error = new HttpEvent(state);
        // The events are recorded on the source, and the core's `flush` runs before the lists are
        // checked.
        source.record(transaction);
        source.record(error);
        core.flush();

        // A single-element list proves the transaction event reached only the transaction handler
        // and not the error handler.
        assertEquals(Collections.singletonList(transaction), transactions);
        assertEquals(Collections.singletonList(error), errors);
    }
}

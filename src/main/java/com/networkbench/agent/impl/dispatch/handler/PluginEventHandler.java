/*
 * Handles plugin events in one of two ways. Usually it passes their transaction and error events
 * straight to the shared transaction and error handlers. For error URLs with a given prefix, once
 * PluginManager.actionSeen is set, it instead runs an HttpErrorPlugin over the ActionData and
 * HttpErrorData built from the event. The direct path is taken when actionSeen is false, when the
 * event carries no HTTP error event, or when the URL does not match.
 */
package com.networkbench.agent.impl.dispatch.handler;

import com.networkbench.agent.impl.dispatch.Event2;
import com.networkbench.agent.impl.dispatch.EventHandlers;
import com.networkbench.agent.impl.data.HttpErrorData;
import com.networkbench.agent.impl.dispatch.event.PluginEvent;
import com.networkbench.agent.impl.harvest.ActionData;
import com.networkbench.agent.impl.logging.Logger2;
import com.networkbench.agent.impl.logging.LoggerFactory;
import com.networkbench.agent.impl.plugin.base.HttpErrorPlugin;
import com.networkbench.agent.impl.plugin.base.PluginManager;
import com.networkbench.agent.impl.plugin.base.PluginRunner;
import strings.StringTable;

public class PluginEventHandler extends EventHandler {
    private static final Logger2 LOG = LoggerFactory.getLogger();
    /**
     * These are the same instances that EventCenter registers, so data delivered through plugins
     * lands in the same harvest collections as regular events.
     */
    private HttpTransactionHandler actionHandler;
    private HttpErrorHandler errorHandler;

    public PluginEventHandler(HttpTransactionHandler paramHttpTransactionHandler,
                              HttpErrorHandler paramHttpErrorHandler) {
        super(EventHandlers.PLUGIN);
        this.actionHandler = paramHttpTransactionHandler;
        this.errorHandler = paramHttpErrorHandler;
    }

    @Override
    public void handle(Event2 paramEvent) {
        super.handle(paramEvent);
        if ((paramEvent instanceof PluginEvent) && (paramEvent != null)) {
            PluginEvent localPluginEvent = (PluginEvent) paramEvent;
            // Without actionSeen, or with no HTTP error attached, no plugin runs and the event is
            // forwarded as ordinary transaction data.
            if ((!PluginManager.actionSeen)
                    || (localPluginEvent.getHttpEvent() == null)) {
                sendEvent(localPluginEvent);
                return;
            }
            LOG.debug(StringTable.$("", ""));
            ActionData localActionData = this.actionHandler.buildActionData(localPluginEvent
                    .getTransactionEvent());

            HttpErrorData localHttpErrorData = new HttpErrorData(
                    localPluginEvent.getHttpEvent());

            // Only error URLs starting with the prefix from the string table go to the plugin. In
            // that branch neither handler is called here; the plugin receives the records already
            // built.
            if (localHttpErrorData.getUrl().startsWith(StringTable.$("", ""))) {
                PluginRunner localHttpErrorPlugin = new HttpErrorPlugin(localActionData,
                        localHttpErrorData);

                // The plugin is handed to PluginManager.runTasks before start is called on it.
                PluginManager.runTasks(localHttpErrorPlugin);
                localHttpErrorPlugin.start();
            } else {
                sendEvent(localPluginEvent);
            }
        }
    }

    public void sendEvent(PluginEvent pluginEvent) {
        LOG.debug(StringTable.$("", ""));
        this.actionHandler.handle(pluginEvent.getTransactionEvent());
        // The transaction handler always runs, and the error handler runs only when an HTTP error
        // event is present.
        if (pluginEvent.getHttpEvent() != null)
            this.errorHandler.handle(pluginEvent.getHttpEvent());
    }
}

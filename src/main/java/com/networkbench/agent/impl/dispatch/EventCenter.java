/*
 * Static entry point that wires the HTTP, crash and plugin event sources and three handlers into
 * one shared EventCore and into Harvest. start registers every source and handler with center and
 * adds the three handlers as harvest listeners. stop clears the IP cache and unregisters the six
 * objects from center. recordAction feeds accepted transaction events into crashSource and then
 * flushes when enabled. recordEvent only queues plugin events, so they are delivered on a later
 * flush.
 */
package com.networkbench.agent.impl.dispatch;

import com.networkbench.agent.impl.dispatch.handler.HttpErrorHandler;
import com.networkbench.agent.impl.dispatch.handler.HttpTransactionHandler;
import com.networkbench.agent.impl.dispatch.handler.PluginEventHandler;
import com.networkbench.agent.impl.dispatch.source.CrashEventSource;
import com.networkbench.agent.impl.dispatch.source.HttpEventSource;
import com.networkbench.agent.impl.dispatch.source.PluginEventSource;
import com.networkbench.agent.impl.dispatch.event.PluginEvent;
import com.networkbench.agent.impl.event.http.TransactionEvent;
import com.networkbench.agent.impl.harvest.Harvest;
import com.networkbench.agent.impl.logging.Logger2;
import com.networkbench.agent.impl.logging.LoggerFactory;
import com.networkbench.agent.impl.util.IpCache;
import com.networkbench.agent.impl.util.NetworkUtils;
import strings.StringTable;

public class EventCenter {
    private static final Logger2 LOG = LoggerFactory.getLogger();
    public static final EventCore center = new EventCore();
    private static final HttpEventSource httpSource = new HttpEventSource();
    private static final CrashEventSource crashSource = new CrashEventSource();
    private static final HttpErrorHandler httpErrorHandler = new HttpErrorHandler();
    private static final HttpTransactionHandler httpTransactionHandler = new HttpTransactionHandler();

    private static final PluginEventSource pluginSource = new PluginEventSource();
    /**
     * The plugin handler holds the same transaction and error handler instances that are
     * registered here, so plugin events go through their handling and harvest data.
     */
    private static final PluginEventHandler pluginHandler =
            new PluginEventHandler(httpTransactionHandler, httpErrorHandler);
    /**
     * Defaults to true, so recordAction flushes after every accepted event until setEnabled(false)
     * is called.
     */
    private static boolean enabled = true;

    public static void start() {
        LOG.debug(StringTable.$("", ""));
        // IpCache is set up before any handler that queries it is registered.
        IpCache.init();
        center.register(httpSource);
        center.register(crashSource);
        center.register(httpErrorHandler);
        center.register(httpTransactionHandler);
        center.register(pluginSource);
        center.register(pluginHandler);
        Harvest.addHarvestListener(httpTransactionHandler);
        Harvest.addHarvestListener(httpErrorHandler);
        Harvest.addHarvestListener(pluginHandler);
    }

    public static void stop() {
        IpCache.clear();
        LOG.debug(StringTable.$("", ""));
        center.unregister(httpSource);
        center.unregister(crashSource);
        center.unregister(httpErrorHandler);
        center.unregister(httpTransactionHandler);
        center.unregister(pluginSource);
        center.unregister(pluginHandler);
    }

    private static void flushIfEnabled() {
        if (enabled) {
            flush();
        }
    }

    public static void recordAction(final TransactionEvent paramTransactionEvent) {
        // Null events and URLs that NetworkUtils marks as ignored are dropped with a trace log and
        // cause no flush.
        if (paramTransactionEvent == null || NetworkUtils.isIgnoredUrl(paramTransactionEvent.getUrl())) {
            LOG.trace(StringTable.$("", ""));
            return;
        }
        crashSource.record(paramTransactionEvent);
        flushIfEnabled();
    }

    public static void recordEvent(final PluginEvent paramPluginEvent) {
        if (paramPluginEvent == null) {
            LOG.trace(StringTable.$("", ""));
            return;
        } else if (paramPluginEvent.isDropped()) {
            return;
        }
        // No flush here: the plugin event waits in pluginSource until the next enabled
        // recordAction or an explicit flush.
        pluginSource.record(paramPluginEvent);
    }

    public static void setEnabled(final boolean paramBoolean) {
        enabled = paramBoolean;
    }

    public static void flush() {
        center.flush();
    }
}

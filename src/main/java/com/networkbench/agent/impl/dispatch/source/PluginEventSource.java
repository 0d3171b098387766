/*
 * Plugin source that keeps the base queue behaviour unchanged.
 */
package com.networkbench.agent.impl.dispatch.source;

public class PluginEventSource extends EventSource {
}

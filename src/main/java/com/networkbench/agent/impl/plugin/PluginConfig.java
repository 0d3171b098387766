/*
 * Enum of four constants; AnrPluginRunner passes c to its superclass constructor.
 */
package com.networkbench.agent.impl.plugin;

public enum PluginConfig {
    a,
    b,
    c,
    g
}

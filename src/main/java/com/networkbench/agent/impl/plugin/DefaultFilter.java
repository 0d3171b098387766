/*
 * Passes every plugin: both checks return true, and the runner argument is not read.
 */
package com.networkbench.agent.impl.plugin;

import com.networkbench.agent.impl.plugin.base.PluginRunner;

/**
 * 不设条件：插件总是执行
 */
public class DefaultFilter implements PluginFilter {

    @Override
    public boolean matchesKeyword() {
        return true;
    }

    @Override
    public boolean matchesStatus(PluginRunner runner) {
        return true;
    }
}

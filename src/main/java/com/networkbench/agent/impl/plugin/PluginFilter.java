/*
 * Pair of checks on whether a plugin should run; matchesStatus is given the PluginRunner involved.
 */
package com.networkbench.agent.impl.plugin;

import com.networkbench.agent.impl.plugin.base.PluginRunner;

/**
 * 插件是否要执行：按关键字（主机名）和按触发它的场景
 */
public interface PluginFilter {

    boolean matchesKeyword();

    boolean matchesStatus(PluginRunner runner);
}

/*
 * Store name constants plus one mutable process name; the private constructor keeps the class from
 * being instantiated.
 */
package com.networkbench.agent.impl.harvest;

/**
 * 本地存储（SharedPreferences）的名称
 */
public final class ConfigurationName {
    public static final String USERACTION_DATA_STORE_PATH = "nbs_useraction_data";
    public static final String PROFILE_DATA_STORE_PATH = "nbs_profile_data";
    // 多进程时按进程区分存储，主进程为空
    public static String processName = "";

    private ConfigurationName() {
    }
}

/*
 * Hands every caller the same AndroidLogger, which is created when the class loads.
 */
package com.networkbench.agent.impl.logging;

public class LoggerFactory {

    private static final Logger2 LOGGER = new AndroidLogger();

    public static Logger2 getLogger() {
        return LOGGER;
    }
}

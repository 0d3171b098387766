/*
 * Kinds of collector requests. Harvester uses CONFIG for the handshake, TASK_DATA for plugin
 * results and USER_ACTION for user action data.
 */
package com.networkbench.agent.impl.harvest.request;

public enum HarvestMethod {
    CONFIG,
    CONFIG2,
    DATA_VERSION,
    HEADER,
    VERSION_CHECK,
    FORMATTED,
    VERSIONED_FORMATTED,
    HTTP_DATA,
    HTTP_DATA_RESULT,
    AGENT_VERSION,
    REPORT,
    TASK_EXTENSION,
    TASK_CONFIG,
    TASK_DATA,
    HTTP_UPLOAD,
    FORMATTED_PAYLOAD,
    DEFAULT,
    ALTERNATE,
    USER_ACTION,
    PROFILE,
    CONTROLLER
}

/*
 * HTTP methods; NBSTransactionStateUtil maps uppercased method names onto these constants.
 */
package com.networkbench.agent.impl.harvest;

public enum RequestMethodType {
    GET,
    POST,
    PUT,
    DELETE,
    HEAD,
    OPTIONS,
    TRACE,
    PATCH
}

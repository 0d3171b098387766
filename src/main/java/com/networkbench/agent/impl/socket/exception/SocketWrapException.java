/*
 * Unchecked, so it can cross methods that declare no checked exceptions; the constructors pass the
 * message and cause straight to RuntimeException.
 */
package com.networkbench.agent.impl.socket.exception;

/**
 * 包装 socket 代理里反射调用出的错
 */
public class SocketWrapException extends RuntimeException {

    public SocketWrapException(String message) {
        super(message);
    }

    public SocketWrapException(Throwable cause) {
        super(cause);
    }

    public SocketWrapException(String message, Throwable cause) {
        super(message, cause);
    }
}

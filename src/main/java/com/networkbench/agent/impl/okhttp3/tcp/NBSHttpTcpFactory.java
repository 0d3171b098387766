/*
 * EventListener.Factory that wraps whatever factory the app set through setFactory. Each call gets
 * an NBSHttpTcpListener that forwards to the listener the app's factory creates.
 */
package com.networkbench.agent.impl.okhttp3.tcp;

import okhttp3.Call;
import okhttp3.EventListener;

/**
 * 给每个请求建一个 NBSHttpTcpListener，包住应用原有的监听工厂造出的监听
 */
public class NBSHttpTcpFactory implements EventListener.Factory {
    private EventListener.Factory factory;

    public void setFactory(EventListener.Factory factory) {
        this.factory = factory;
    }

    @Override
    public EventListener create(Call call) {
        // With no factory set, the wrapper forwards to EventListener.NONE, which ignores every
        // event.
        return new NBSHttpTcpListener(factory == null ? EventListener.NONE : factory.create(call));
    }
}

package com.networkbench.agent.impl.dispatch.source;

public class HttpEventSource extends EventSource {
}

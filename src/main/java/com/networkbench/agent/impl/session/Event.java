/*
 * Session event with a name, a numeric type and an attribute map; a null map is replaced by an
 * empty HashMap, so getAttributes never returns null, and toString prints name(type) followed by
 * the attributes.
 */
package com.networkbench.agent.impl.session;

import java.util.HashMap;
import java.util.Map;

/**
 * 会话里的一个事件：名称、类型和属性
 */
public class Event {
    private final String name;
    private final int type;
    private final Map<String, Object> attributes;

    public Event(String name, int type, Map<String, Object> attributes) {
        this.name = name;
        this.type = type;
        this.attributes = attributes != null ? attributes : new HashMap<String, Object>();
    }

    public Map<String, Object> getAttributes() {
        return attributes;
    }

    @Override
    public String toString() {
        return name + "(" + type + ") " + attributes;
    }
}

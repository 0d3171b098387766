/*
 * Reads one looked-up field reflectively from the given object at construction and keeps its
 * value, or null when the read fails.
 */
package com.networkbench.agent.impl.view.probe;

import strings.StringTable;
import com.networkbench.agent.impl.util.AgentLog;

import java.lang.reflect.Field;

public class FieldReader {
    private static final String TAG = StringTable.lookupPair("", "");
    private Object value;

    public FieldReader(Object object) {
        this.value = readField(object, StringTable.lookupPair("", ""));
    }

    private Object readField(Object object, String field) {
        try {
            // getDeclaredField searches only the object's own class, so an inherited field, like a
            // null object, ends in the catch and yields null.
            Field f = object.getClass().getDeclaredField(field);
            f.setAccessible(true);
            return f.get(object);
        } catch (Exception e) {
            AgentLog.log(TAG, StringTable.lookupPair("", ""), e);
            return null;
        }
    }
}

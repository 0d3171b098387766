/*
 * Wraps reflection calls that turn off access checks and read or write fields, private ones
 * included.
 */
package com.networkbench.agent.impl.util;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;

/**
 * 反射工具：设为可访问、读写字段
 */
public final class ReflectionUtils {

    public static void makeAccessible(AccessibleObject first, AccessibleObject[] others) {
        // first and then every element of others are made accessible; a null array throws.
        first.setAccessible(true);
        makeAllAccessible(others);
    }

    public static void makeAllAccessible(AccessibleObject[] objects) {
        for (AccessibleObject object : objects) {
            object.setAccessible(true);
        }
    }

    public static void setFieldValue(Field field, Object target, Object value) throws IllegalAccessException {
        field.setAccessible(true);
        field.set(target, value);
    }

    // 沿类层次查找名为 name 的字段并读出它的值
    public static Object getFieldValue(Object target, String name) throws NoSuchFieldException, IllegalAccessException {
        // Starts at the runtime class and climbs through the superclasses, so a field declared in
        // a subclass hides a parent field of the same name; going past Object ends in
        // NoSuchFieldException.
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException e) {
                // 到父类里找
            }
        }
        throw new NoSuchFieldException(name);
    }

    private ReflectionUtils() {
    }
}

package com.intellij.ide.internal.reflect;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Member look-ups by encoded numbers. The members are hidden: this stand-in decodes nothing and
 * resolves nothing, so every look-up fails with a "hidden member" error.
 */
public final class ReflectionHelper {
    private ReflectionHelper() {
    }

    public static Object[] args(Object... args) {
        return args;
    }

    public static Object[] noArgs() {
        return new Object[0];
    }

    public static Method method(long id, long key) {
        throw new IllegalStateException("hidden member");
    }

    public static Field field(long id, long key) {
        throw new IllegalStateException("hidden member");
    }
}

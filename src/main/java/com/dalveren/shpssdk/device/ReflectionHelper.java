package com.dalveren.shpssdk.device;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** Reads static members by name. */
public class ReflectionHelper {

    public static Object getStaticFieldValue(Class<?> owner, String fieldName) throws Exception {
        Field field = owner.getDeclaredField(fieldName);
        field.setAccessible(true);
        return field.get(null);
    }

    /** The result of the named class's static no-argument method, or else its static field. */
    public static Object resolveStatic(String className, String memberName) throws Exception {
        Class<?> owner = Class.forName(className);
        try {
            Method method = owner.getDeclaredMethod(memberName);
            method.setAccessible(true);
            return method.invoke(null);
        } catch (NoSuchMethodException e) {
            return getStaticFieldValue(owner, memberName);
        }
    }
}

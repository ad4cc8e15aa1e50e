package com.google.android.play.core.splitinstall.internal;

import java.lang.reflect.Field;

/** Reads and writes one field of a target object, found by reflection, as values of a given type. */
public class FieldAccessor {
    private final Object target;
    private final Field field;
    private final Class<?> type;

    public FieldAccessor(Object target, Field field, Class<?> type) {
        this.target = target;
        this.field = field;
        this.type = type;
    }

    public Object get() {
        try {
            return type.cast(field.get(target));
        } catch (Exception e) {
            throw new com.google.android.play.core.splitinstall.internal.ReflectionException(String.format("Failed to get value of field %s of type %s on object of type %s", field.getName(), target.getClass().getName(), type.getName()), e);
        }
    }

    public void set(Object value) {
        try {
            field.set(target, value);
        } catch (Exception e) {
            throw new com.google.android.play.core.splitinstall.internal.ReflectionException(String.format("Failed to set value of field %s of type %s on object of type %s", field.getName(), target.getClass().getName(), type.getName()), e);
        }
    }
}

package com.google.android.play.core.assetpacks;

import com.google.android.play.core.splitinstall.internal.v;

import java.lang.reflect.Field;

/** Reads and writes one field of a target object, found by reflection; the same accessor as {@link v}. */
public class k1 extends v {
    public k1(Object target, Field field, Class<?> type) {
        super(target, field, type);
    }
}

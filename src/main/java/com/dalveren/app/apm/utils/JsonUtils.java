package com.dalveren.app.apm.utils;

import com.google.gson.o;
import com.google.gson.r;
import com.google.gson.u;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class JsonUtils {

    /**
     * Missing keys, non-primitive values and non-string primitives all come back as an empty
     * string, never null.
     */
    public static String getString(r json, String key) {
        String value = (String) extractMatching(json, key, IsStringPrimitive.INSTANCE, PrimitiveAccessor.INSTANCE);
        return value != null ? value : "";
    }

    /**
     * Maps the primitive stored under {@code key} with {@code mapper} if {@code predicate} accepts it,
     * otherwise returns null.
     */
    public static final <T> T extractMatching(@NotNull r json, String key, @NotNull Function1<? super u, Boolean> predicate, @NotNull Function1<? super u, ? extends T> mapper) {
        u primitive = null;
        // A null key short-circuits here and never reaches the JSON object.
        if (key != null && json.w(key)) {
            o element = json.t(key);
            if (element != null && ((Boolean) IsJsonPrimitive.INSTANCE.invoke(element)).booleanValue()) {
                primitive = (u) JsonElementAccessor.INSTANCE.invoke(element);
            }
        }
        // Null comes back for any rejected input; the mapper runs only on a primitive the
        // predicate accepted.
        return (primitive == null || !((Boolean) predicate.invoke(primitive)).booleanValue()) ? null : mapper.invoke(primitive);
    }
}

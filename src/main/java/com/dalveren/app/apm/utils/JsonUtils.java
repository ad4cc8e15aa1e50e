/*
 * Reads a typed primitive out of a Gson object by key: getString hands extractMatching a
 * string-primitive check and a primitive accessor, then turns a null result into an empty string.
 */
package com.dalveren.app.apm.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class JsonUtils {

    public static String getString(JsonObject json, String key) {
        String value = (String) extractMatching(json, key, IsStringPrimitive.INSTANCE, PrimitiveAccessor.INSTANCE);
        // A null key, a missing key, a non-primitive value and a non-string primitive all come
        // back as "" rather than null, so a caller cannot tell them from a stored empty string.
        return value != null ? value : "";
    }

    /**
     * Maps the primitive stored under {@code key} with {@code mapper} if {@code predicate} accepts it,
     * otherwise returns null.
     */
    public static final <T> T extractMatching(@NotNull JsonObject json, String key, @NotNull Function1<? super JsonPrimitive, Boolean> predicate, @NotNull Function1<? super JsonPrimitive, ? extends T> mapper) {
        JsonPrimitive primitive = null;
        if (key != null && json.has(key)) {
            JsonElement element = json.get(key);
            if (element != null && ((Boolean) IsJsonPrimitive.INSTANCE.invoke(element)).booleanValue()) {
                primitive = (JsonPrimitive) JsonElementAccessor.INSTANCE.invoke(element);
            }
        }
        // The mapper runs only after the predicate accepts the primitive; when no primitive was
        // found, or the predicate rejects it, the result is null.
        return (primitive == null || !((Boolean) predicate.invoke(primitive)).booleanValue()) ? null : mapper.invoke(primitive);
    }
}

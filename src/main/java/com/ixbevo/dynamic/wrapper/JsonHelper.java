/*
 * Named JSON utility that checks whether an element is valid and turns it into a string.
 */
package com.ixbevo.dynamic.wrapper;

import com.google.gson.JsonElement;

import org.jetbrains.annotations.NotNull;

public interface JsonHelper {
    @NotNull
    String getName();

    boolean isValid(JsonElement json);

    String toJsonString(JsonElement json);
}

package com.ixbevo.dynamic.wrapper;

import com.google.gson.o;

import org.jetbrains.annotations.NotNull;

public interface JsonHelper {
    @NotNull
    String getName();

    /**
     * json carries no non-null annotation in isValid or toJsonString.
     */
    boolean isValid(o json);

    String toJsonString(o json);
}

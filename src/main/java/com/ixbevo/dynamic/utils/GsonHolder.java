package com.ixbevo.dynamic.utils;

import org.jetbrains.annotations.NotNull;

/**
 * One shared instance, created when the class is first loaded.
 */
public final class GsonHolder {
    @NotNull
    public static final com.google.gson.Gson gson = new com.google.gson.Gson();
}

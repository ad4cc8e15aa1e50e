/*
 * Holds one shared Gson JsonObject of tab parameters, created once in the static initializer with
 * is_tab set to true.
 */
package com.dalveren.app.ui.home.tabcontroller;

import com.google.gson.JsonObject;

import org.jetbrains.annotations.NotNull;

public final class TabConstants {
    public static final TabConstants INSTANCE;
    @NotNull
    public static final JsonObject tabParams;

    static {
        INSTANCE = null;
        tabParams = new JsonObject();
        tabParams.addProperty("is_tab", Boolean.TRUE);
    }
}

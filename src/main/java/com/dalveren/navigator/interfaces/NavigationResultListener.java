package com.dalveren.navigator.interfaces;

import com.google.gson.JsonObject;

/** A page that takes the data a page above it hands back when it closes. */
public interface NavigationResultListener {
    void onResult(JsonObject data);

    /** The page's name, sent down with the data it hands back. */
    String getPageName();
}

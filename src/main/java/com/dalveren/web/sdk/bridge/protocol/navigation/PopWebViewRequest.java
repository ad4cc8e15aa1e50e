package com.dalveren.web.sdk.bridge.protocol.navigation;

/**
 * The web page's request to close itself; data is the JSON text it hands back to the opener.
 */
public final class PopWebViewRequest {
    private String data;
    /** How many pages to close, counted from the web page (0 or 1: the web page alone). */
    private int count;

    public String getData() {
        return data;
    }

    public int getCount() {
        return count;
    }
}

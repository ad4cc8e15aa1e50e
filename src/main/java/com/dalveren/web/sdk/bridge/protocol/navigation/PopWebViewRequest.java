package com.dalveren.web.sdk.bridge.protocol.navigation;

/**
 * The web page's request to close itself; data is the JSON text it hands back to the opener.
 */
public final class PopWebViewRequest {
    private String data;

    public String getData() {
        return data;
    }
}

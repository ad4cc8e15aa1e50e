package com.dalveren.web.sdk.bridge.protocol.navigation;

/**
 * The web page's navigate request: the address to open and whether the page closes itself after.
 */
public final class NavigateRequest {
    private String url;
    private boolean popSelf;

    public String getUrl() {
        return url;
    }

    public boolean popSelf() {
        return popSelf;
    }
}

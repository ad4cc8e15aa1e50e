package com.dalveren.sdk.modules.ui.navigator.options;

/**
 * How a navigation request is carried out. skips counts the coming requests that are to be
 * dropped; each dropped request uses one up.
 */
public final class NavigatorOptions {
    public int skips;

    public NavigatorOptions(int skips) {
        this.skips = skips;
    }

    /** Skips nothing: the request opens its page. */
    public static NavigatorOptions defaultOptions() {
        return new NavigatorOptions(0);
    }
}

package com.dalveren.navigator.options;

import com.google.gson.JsonObject;

/** How a page is opened: its animation, page context, request code and extra data. */
public class NavigationOptions {
    public final int animation;
    public final int pageContext;
    public final int requestCode;
    public final JsonObject extra;
    public final boolean present;

    public NavigationOptions(int animation, int pageContext, int requestCode, JsonObject extra, boolean present) {
        this.animation = animation;
        this.pageContext = pageContext;
        this.requestCode = requestCode;
        this.extra = extra;
        this.present = present;
    }

    /** Only the animation, else as the defaults. */
    public static NavigationOptions of(int animation) {
        return new NavigationOptions(animation, 0, -1, new JsonObject(), false);
    }

    /** No animation, no page context, no request code. */
    public static NavigationOptions defaults() {
        return new NavigationOptions(0, 0, -1, new JsonObject(), false);
    }
}

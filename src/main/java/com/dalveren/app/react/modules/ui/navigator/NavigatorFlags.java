package com.dalveren.app.react.modules.ui.navigator;

/**
 * The Intent flags a React page is opened with. DEFAULT adds none, so the page opens on top of
 * the caller in its task.
 */
public final class NavigatorFlags {
    public static final NavigatorFlags DEFAULT = new NavigatorFlags(0);

    public final int intentFlags;

    public NavigatorFlags(int intentFlags) {
        this.intentFlags = intentFlags;
    }
}

package com.dalveren.app.react;

import android.util.ArrayMap;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * Process-wide static maps of preloaded root views, keyed by module name, and of the tags of root
 * views pre-rendered into an activity, keyed by the activity's hashCode.
 */
public final class ReactPreloadRegistry {
    @NotNull
    public static final ReactPreloadRegistry INSTANCE;
    @NotNull
    public static final ArrayMap<Integer, ArrayList<String>> pendingRootViews;
    @NotNull
    public static final ArrayMap rootViews;

    static {
        ReactPreloadRegistry reactPreloadRegistry = new ReactPreloadRegistry();
        INSTANCE = reactPreloadRegistry;
        rootViews = new ArrayMap();
        pendingRootViews = new ArrayMap<>();
    }

    public static final void removeRootView(@NotNull String str) {
        // Any exception from removal is swallowed, so a failing remove never reaches the caller.
        try {
            rootViews.remove(str);
        } catch (Exception unused) {
        }
    }

    /**
     * The callback is optional. The tracker always records status 2 for the module.
     */
    public final void onFailure(String str, ResultCallback resultCallback, String str2) {
        if (resultCallback != null) {
            resultCallback.onFailed(str2);
        }
        ReactPreloadTracker.trackPreRender(str, 2);
    }
}

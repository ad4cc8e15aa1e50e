package com.renreren.common.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Finds the activity behind a context by unwrapping ContextWrappers.
 */
public final class ActivityLookup {
    private ActivityLookup() {
    }

    /**
     * Returns null for a null context or one that wraps no activity.
     */
    public static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}

package com.alrolio.reactnativekeyboardinput;

import android.app.Activity;

/**
 * The activity the keyboard-input module works in; null until its package hands one over.
 */
public final class ActivityTracker {
    public static Activity currentActivity;

    private ActivityTracker() {
    }
}

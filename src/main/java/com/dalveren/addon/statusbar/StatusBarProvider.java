package com.dalveren.addon.statusbar;

import android.app.Activity;

import com.dalveren.addon.statusbar.proto.StatusBarStyleRequest;

/**
 * Applies a status bar style asked for by a web page to the page's activity.
 */
public interface StatusBarProvider {
    void configureStatusBarStyle(Activity activity, StatusBarStyleRequest request);
}

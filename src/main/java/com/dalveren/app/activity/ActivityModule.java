/*
 * Holds the activity and the AlbumInfoHolder that the activity-scoped providers read from.
 */
package com.dalveren.app.activity;

import android.app.Activity;

import com.dalveren.app.ui.base.BaseActivity;
import com.dalveren.app.util.AlbumInfoHolder;

public final class ActivityModule {
    public final Activity activity;
    public final AlbumInfoHolder activityHelper;

    /**
     * A BaseActivity fills both fields, so it must itself be an AlbumInfoHolder. The two-argument
     * constructor lets the two differ.
     */
    public ActivityModule(BaseActivity baseActivity) {
        this.activity = baseActivity;
        this.activityHelper = baseActivity;
    }

    public ActivityModule(Activity activity, AlbumInfoHolder albumInfoHolder) {
        this.activity = activity;
        this.activityHelper = albumInfoHolder;
    }
}

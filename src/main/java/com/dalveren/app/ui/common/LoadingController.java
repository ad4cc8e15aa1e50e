package com.dalveren.app.ui.common;

import android.app.Activity;

import com.ixbevo.merge_common.ui.loading.LoadingHelper;

/**
 * Holds one LoadingHelper bound to the activity given at construction.
 */
public final class LoadingController {
    public final LoadingHelper dialog;
    public boolean showing = false;

    public LoadingController(Activity activity) {
        this.dialog = new LoadingHelper(activity);
    }

    public final void show() {
        this.dialog.show("");
    }

    public final void hide() {
        this.dialog.hide();
    }

}

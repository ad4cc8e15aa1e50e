package com.dalveren.app.ui.common;

import android.app.Activity;

import com.ixbevo.merge_common.ui.loading.LoadingHelper;

/**
 * Holds one LoadingHelper bound to the activity given at construction.
 */
public final class LoadingController {
    public final LoadingHelper dialog;
    public boolean showing = false;
    /** A heavy indicator takes the touches meant for the page under it; a light one lets them through. */
    public boolean isHeavy = true;

    public LoadingController(Activity activity) {
        this.dialog = new LoadingHelper(activity);
    }

    public final void show() {
        this.dialog.show("");
    }

    public final void hide() {
        this.dialog.hide();
    }

    /** Applies isHeavy to the indicator's view once it is there. */
    public final void update() {
        if (this.dialog.contentView != null) {
            this.dialog.contentView.setClickable(isHeavy);
        }
    }

}

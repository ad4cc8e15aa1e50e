/*
 * Action bar close action, keyed ACTION_BAR_ACTIVITY_CLOSE with a close icon, that closes by
 * sending the activity a back press.
 */
package com.dalveren.app.ui.actionbar;

import android.app.Activity;

import com.beeasy.renreren.R;

public final class ActivityCloseAction extends ActionBar.Action {
    public final Activity activity;

    public ActivityCloseAction(Activity activity) {
        super("ACTION_BAR_ACTIVITY_CLOSE", R.drawable.com_ixtefen_shopee_ic_close);
        this.activity = activity;
    }

    @Override // com.dalveren.app.ui.actionbar.ActionBar.Action
    public final void execute() {
        // Going through onBackPressed lets the activity's own back handling decide whether it
        // actually finishes.
        this.activity.onBackPressed();
    }
}

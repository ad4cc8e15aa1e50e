/*
 * Sets the default way buyer folders are opened and gives them an empty initialization step.
 */
package com.dalveren.app.ui.actionbox2.notifolder.buyer;

import android.app.Activity;
import android.content.Intent;

import com.dalveren.app.ui.actionbox.ActionBoxActivity_;
import com.dalveren.app.ui.actionbox2.notifolder.NotifFolder;
import com.dalveren.app.ui.home.HomeActivity;

import org.jetbrains.annotations.NotNull;

public abstract class BuyerNotifFolder extends NotifFolder {
    @Override
    @NotNull
    public final void onInitialize() {
    }

    @Override
    public Intent createActivityIntent(Activity activity) {
        // When started from HomeActivity, the folder screen opens directly with the action type as
        // an extra; from any other activity the redirect through the home activity is used.
        Intent actionBoxIntent = null;
        if (activity instanceof HomeActivity) {
            actionBoxIntent = new Intent(activity, ActionBoxActivity_.class);
            actionBoxIntent.putExtra("actionType", getActionType());
        } else {
            actionBoxIntent = createRedirectIntent();
        }
        return actionBoxIntent;
    }
}

/*
 * Callback given to the redirect helper that records where the app was started from once a
 * redirect succeeds. It keeps the path, the launching intent and the home view captured when the
 * redirect began. A failed redirect records nothing.
 */
package com.dalveren.app.ui.home.handler;

import android.app.Activity;
import android.content.Intent;

import com.dalveren.app.ui.home.HomeView2;
import com.dalveren.app.util.RedirectHelper;
import com.dalveren.luban.common.utils.page.JumpingPageSource;
import com.dalveren.luban.common.utils.page.StartFromUtils;

public final class RedirectCallback implements RedirectHelper.Callback {
    public final RedirectHandler redirectHandler;
    public final String redirectPath;
    public final Intent intent;
    public final HomeView2 homeFragment;

    public RedirectCallback(RedirectHandler redirectHandler, String redirectPath, Intent intent, HomeView2 homeFragment) {
        this.redirectHandler = redirectHandler;
        this.redirectPath = redirectPath;
        this.intent = intent;
        this.homeFragment = homeFragment;
    }

    @Override
    public final void onRedirect(boolean success) {
        String path = this.redirectPath;
        Intent intent = this.intent;
        HomeView2 homeFragment = this.homeFragment;
        if (success) {
            Activity activity = homeFragment.getActivity();
            // Intents flagged KEY_FROM_NOTI are marked as a notification start. Any other intent,
            // including one without the extra, is marked as a deeplink start, and both are keyed
            // by the redirect path.
            if (intent.getBooleanExtra("KEY_FROM_NOTI", false)) {
                StartFromUtils.setNotificationStartFrom(path);
                JumpingPageSource.setRealSource(activity, "notification", path);
            } else {
                StartFromUtils.setDeeplinkStartFrom(path);
                JumpingPageSource.setRealSource(activity, "deeplink", path);
            }
        }

    }
}

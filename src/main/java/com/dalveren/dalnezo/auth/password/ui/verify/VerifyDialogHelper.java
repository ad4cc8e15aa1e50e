package com.dalveren.dalnezo.auth.password.ui.verify;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dalveren.dalnezo.auth.auth.model.param.VerifyButtonInfo;

/**
 * Carries out a verify button of the exception page or the buttons dialog: its jump link is opened
 * (the backup link when the jump link is empty or nothing can open it), then the listener is told.
 */
public final class VerifyDialogHelper {

    public interface VerifyListener {
        void onVerified();
    }

    private VerifyDialogHelper() {
    }

    /** firstButton tells the first (primary) button from the second one. */
    public static void show(Activity activity, VerifyButtonInfo info, boolean firstButton, VerifyListener listener) {
        if (activity == null || info == null) {
            return;
        }
        if (!openLink(activity, info.jumpLink)) {
            openLink(activity, info.backupLink);
        }
        if (listener != null) {
            listener.onVerified();
        }
    }

    public static void handleButtonClick(Activity activity, VerifyButtonInfo info, boolean firstButton, VerifyListener listener) {
        show(activity, info, firstButton, listener);
    }

    private static boolean openLink(Activity activity, String link) {
        if (TextUtils.isEmpty(link)) {
            return false;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}

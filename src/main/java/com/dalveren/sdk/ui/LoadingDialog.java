package com.dalveren.sdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * A spinner over the screen while a request runs. {@link #hide()} marks it cancelled, so a
 * {@link DelayedShowTask} that comes after the request ended shows nothing.
 */
public final class LoadingDialog {
    public boolean cancelled;
    private final Dialog dialog;

    public LoadingDialog(Context context) {
        dialog = new Dialog(context);
        dialog.setCancelable(false);
        dialog.setContentView(new ProgressBar(context));
    }

    public void show() {
        if (!cancelled && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void hide() {
        cancelled = true;
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}

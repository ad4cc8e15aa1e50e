/*
 * Runs a captcha dialog through one shared controller from InstanceHolder. createView builds the
 * view for an activity, wires its refresh and confirm listeners, and asks the PasswordCore in
 * taskRunner for a captcha image. refreshCaptcha uses the same taskRunner to fetch a new image
 * into an open view. The callback classes receive each reply and, when they end the flow, call
 * CaptchaCallback.onComplete.
 */
package com.dalveren.dalnezo.auth.password.core.captcha;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.h;
import androidx.cardview.widget.a_2;

import com.google.android.exoplayer2.analytics.CaptchaRefreshListener;
import com.dalveren.dalnezo.auth.password.core.PasswordCore;
import com.dalveren.dalnezo.auth.password.ui.view.PasswordViewModel;
import com.dalveren.dalnezo.common.ui.OperationDialog;

public final class CaptchaController {
    public final PasswordCore taskRunner = new PasswordCore();

    public PasswordViewModel createView(final Context context, final CaptchaCallback callback) {
        // Only an Activity can host the view; any other context, including null, returns null
        // before a view is built or a request is sent.
        if (!(context instanceof Activity)) {
            return null;
        }

        final Activity activity = (Activity) context;
        final PasswordViewModel passwordView = new PasswordViewModel(context);
        passwordView.listener = new CaptchaRefreshListener(this, passwordView, callback);
        passwordView.confirmListener = new CaptchaViewListener(this, activity, callback, context, passwordView);
        a_2.j(activity);

        // The view is returned before the captcha arrives and is not shown here;
        // CaptchaRequestCallback shows it on success.
        taskRunner.generateCaptcha(new CaptchaRequestCallback(passwordView, context, callback));

        return passwordView;
    }

    /**
     * A null view is ignored. The loading view is shown and the old image cleared first, and
     * CaptchaRefreshCallback hides the loading view again on either result.
     */
    public void refreshCaptcha(final PasswordViewModel passwordView, final CaptchaCallback callback) {
        if (passwordView == null) {
            return;
        }

        if (passwordView.loadingView != null) {
            passwordView.loadingView.setVisibility(View.VISIBLE);
        }

        ImageView captchaImageView = passwordView.captchaImage;
        boolean hasImageView = !h.d(null, captchaImageView);
        if (hasImageView) {
            captchaImageView.setImageBitmap(null);
        }

        taskRunner.generateCaptcha(new CaptchaRefreshCallback(passwordView, callback));
    }

    /**
     * The caller's one completion signal; it carries no result, so success and a failure that ends
     * the flow look the same.
     */
    public interface CaptchaCallback {
        void onComplete();
    }

    public static final class InstanceHolder {
        /**
         * Created once, when the JVM first initializes InstanceHolder on the first read of
         * INSTANCE, as from Launcher.show.
         */
        public static final CaptchaController INSTANCE = new CaptchaController();
    }

    /** Opens the captcha view of the shared controller over an activity. */
    public static final class Launcher {
        public static PasswordViewModel show(Activity activity, CaptchaCallback callback) {
            return InstanceHolder.INSTANCE.createView(activity, callback);
        }
    }

    /** The loading dialog shown while a captcha is checked; cancelling it tells the listener. */
    public static final class LoadingHelper {
        public static Dialog show(Activity activity, DialogInterface.OnCancelListener listener) {
            OperationDialog dialog = new OperationDialog(activity);
            // Cancelable, so the back key cancels it and fires the given listener; the caller
            // keeps the returned dialog to dismiss it.
            dialog.setCancelable(true);
            dialog.setOnCancelListener(listener);
            dialog.show();
            return dialog;
        }
    }
}

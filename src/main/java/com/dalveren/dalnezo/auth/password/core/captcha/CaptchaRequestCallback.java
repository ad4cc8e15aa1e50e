/*
 * Handles the reply to the first captcha request from CaptchaController.createView. On success it
 * loads the decoded image into the view and then shows it, the only place the view is shown. On
 * failure it logs the error and either shows a toast or ends the flow.
 */
package com.dalveren.dalnezo.auth.password.core.captcha;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import androidx.cardview.widget.a_2;

import com.dalveren.dalnezo.auth.password.PasswordCallback;
import com.dalveren.dalnezo.auth.password.ui.view.PasswordViewModel;
import com.dalveren.dalnezo.auth.util.AuthAnalytics;
import com.dalveren.dalnezo.common.util.ToastUtil;

public final class CaptchaRequestCallback implements PasswordCallback {
    public final CaptchaController.CaptchaCallback callback;
    public final PasswordViewModel view;
    public final Context context;

    public CaptchaRequestCallback(PasswordViewModel view, Context context, CaptchaController.CaptchaCallback callback) {
        this.view = view;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object encodedCaptchaImage) {
        a_2.h();
        Bitmap captchaBitmap = null;
        if (encodedCaptchaImage != null) {
            byte[] data = Base64.decode((String) encodedCaptchaImage, Base64.DEFAULT);
            if (data.length != 0) {
                captchaBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            }
        }

        // The bitmap is set before show so the image is there when the view appears; a null or
        // empty payload still shows the view, only with no image.
        view.setCaptchaBitmap(captchaBitmap);
        view.show();
    }

    @Override
    public void onError(int statusCode, int errorCode, String errorMessage, String traceId) {
        a_2.h();
        AuthAnalytics.logWithCode(
                "forget_pin",
                203003,
                "request captcha fail",
                statusCode,
                errorMessage);
        // For 99701 and 99703 only a toast appears: the view is never shown and onComplete is not
        // called, so the caller gets no signal.
        switch (statusCode) {
            case 99701:
            case 99703:
                ToastUtil.show(context, errorMessage);
                break;
            default:
                if (callback != null) {
                    callback.onComplete();
                }
        }
    }
}

/*
 * Handles the reply to a captcha refresh for a view already on screen. It hides the loading view
 * on every outcome, then shows the decoded image, or on failure either clears the image and shows
 * a toast or ends the flow through the caller's callback.
 */
package com.dalveren.dalnezo.auth.password.core.captcha;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.View;

import com.dalveren.dalnezo.auth.password.PasswordCallback;
import com.dalveren.dalnezo.auth.password.ui.view.PasswordViewModel;
import com.dalveren.dalnezo.auth.util.AuthAnalytics;
import com.dalveren.dalnezo.common.util.ToastUtil;

public final class CaptchaRefreshCallback implements PasswordCallback {
    public final CaptchaController.CaptchaCallback callback;
    public final PasswordViewModel view;

    public CaptchaRefreshCallback(PasswordViewModel view, CaptchaController.CaptchaCallback callback) {
        this.view = view;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object encodedCaptchaImage) {
        if (view.loadingView != null) {
            view.loadingView.setVisibility(View.GONE);
        }

        Bitmap captchaBitmap = null;
        if (encodedCaptchaImage != null) {
            // The payload must be a Base64 String; a null payload or one that decodes to zero
            // bytes leaves captchaBitmap null, so the view shows no image.
            byte[] data = Base64.decode((String) encodedCaptchaImage, Base64.DEFAULT);
            if (data.length != 0) {
                captchaBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            }
        }

        view.setCaptchaBitmap(captchaBitmap);
    }

    @Override
    public void onError(int statusCode, int errorCode, String errorMessage, String traceId) {
        AuthAnalytics.logWithCode(
                "forget_pin",
                203003,
                "request captcha fail",
                statusCode,
                errorMessage);
        if (view.loadingView != null) {
            view.loadingView.setVisibility(View.GONE);
        }

        // Codes 99701 and 99703 keep the view open with an empty image and the server message; any
        // other code calls onComplete but does not dismiss the view here.
        switch (statusCode) {
            case 99701:
            case 99703:
                view.setCaptchaBitmap(null);
                ToastUtil.show(view.getContext(), errorMessage);
                break;
            default:
                if (callback != null) {
                    callback.onComplete();
                }
        }
    }
}

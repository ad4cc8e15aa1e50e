/*
 * Serves three callback interfaces from one class, with first, second and kind holding whatever
 * each role needs. As a captcha callback it expects a LoginActivity and a phone number, and it
 * sends an OTP. As a listener event it calls one of two methods chosen by kind, where 1 picks the
 * first and any other value the second. As a deferred handler it expects two handlers and runs
 * both.
 */
package com.renreren.login.ui.activity;

import com.renreren.login.core.captcha.CaptchaController;

public final class MultiCallback implements CaptchaController.CaptchaCallback,
        com.google.android.exoplayer2.util.ListenerSet.Event, com.google.firebase.inject.Deferred.DeferredHandler {
    public final int kind;
    public final Object first;
    public final Object second;

    public MultiCallback(Object obj, Object obj2, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override // com.renreren.login.core.captcha.CaptchaController.CaptchaCallback
    public final void onCaptchaResult() {
        LoginActivity loginActivity = (LoginActivity) this.first;
        String str = (String) this.second;
        // The prefixed form sends "00" + country code + number, while the local form joins the
        // country code directly. For example, 66 and "812345678" give "0066812345678" or
        // "66812345678".
        if (loginActivity.useInternationalPrefix) {
            loginActivity.viewModel.sendOtpWithPrefix(str);
        } else {
            loginActivity.viewModel.sendOtpLocal(str);
        }
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object obj) {
        switch (this.kind) {
            case 1:
                ((com.google.android.exoplayer2.analytics.b_2) obj).J0();
                return;
            default:
                ((com.google.android.exoplayer2.analytics.b_2) obj).z0();
                return;
        }
    }

    @Override // com.google.firebase.inject.Deferred.DeferredHandler
    public final void handle(com.google.firebase.inject.Provider target) {
        com.google.firebase.inject.Deferred.DeferredHandler firstHandler = (com.google.firebase.inject.Deferred.DeferredHandler) this.first;
        com.google.firebase.inject.Deferred.DeferredHandler secondHandler = (com.google.firebase.inject.Deferred.DeferredHandler) this.second;
        // Hand the same value to both handlers in turn
        firstHandler.handle(target);
        secondHandler.handle(target);
    }
}

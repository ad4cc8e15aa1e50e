package com.renreren.login.ui.activity;

import com.renreren.login.core.captcha.CaptchaController;

/**
 * One class behind three callback interfaces. The interface method being called decides how first
 * and second are cast, so a mismatched construction throws ClassCastException.
 */
public final class MultiCallback implements CaptchaController.CaptchaCallback,
        com.google.android.exoplayer2.util.n.a_2, com.google.firebase.inject.a_2.a_3 {
    public final int kind;
    public final Object first;
    public final Object second;

    public MultiCallback(Object obj, Object obj2, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    /**
     * Expects first to be a LoginActivity and second the phone number. sendVoiceOtp picks the
     * "00"-prefixed form.
     */
    @Override // com.renreren.login.core.captcha.CaptchaController.CaptchaCallback
    public final void onCaptchaResult() {
        LoginActivity loginActivity = (LoginActivity) this.first;
        String str = (String) this.second;
        if (loginActivity.useInternationalPrefix) {
            loginActivity.viewModel.sendOtpWithPrefix(str);
        } else {
            loginActivity.viewModel.sendOtpLocal(str);
        }
    }

    /**
     * Kind 1 calls J0; any other kind calls z0.
     */
    @Override // com.google.android.exoplayer2.util.n.a_2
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

    @Override // com.google.firebase.inject.a_2.a_3
    public final void c(com.google.firebase.inject.b_2 target) {
        com.google.firebase.inject.a_2.a_3 firstHandler = (com.google.firebase.inject.a_2.a_3) this.first;
        com.google.firebase.inject.a_2.a_3 secondHandler = (com.google.firebase.inject.a_2.a_3) this.second;
        int i = com.google.firebase.components.u.c;
        // Hand the same value to both handlers in turn
        firstHandler.c(target);
        secondHandler.c(target);
    }
}

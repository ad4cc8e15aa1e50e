/*
 * Reads the channel number stored in the flow's retry count and maps it to a localized channel
 * name. When one of the five channels matches, the name is placed into the verification page
 * template and that text is returned. Any other value returns a generic code-sent message instead.
 */
package com.dalveren.app.ui.auth2.otp;

import android.content.Context;

import com.amulyakhare.textie.e;
import com.beeasy.renreren.R;
import com.dalveren.protocol.shop.VcodeActionType;

import org.jetbrains.annotations.NotNull;

/**
 * Builds the text that tells through which channel the verification code was sent.
 */
public final class OtpLabelFormatter {
    @NotNull
    public static final CharSequence getChannelLabel(@NotNull OtpFlow otpState, @NotNull Context context) {
        // The retry count is used as the channel code and compared with each VcodeActionType
        // value. For example, a count equal to SEND_VIBER_OTP's value selects the Viber label.
        int type = otpState.getRetryCount();
        String label = "";

        if (type == VcodeActionType.SEND_SMS_OTP.getValue()) {
            label = context.getString(R.string.sp_label_sms);
        } else if (type == VcodeActionType.SEND_VOICE_OTP.getValue()) {
            label = context.getString(R.string.sp_label_voice_call);
        } else if (type == VcodeActionType.SEND_WHATS_APP_OTP.getValue()) {
            label = context.getString(R.string.sp_label_whatsapp);
        } else if (type == VcodeActionType.SEND_VIBER_OTP.getValue()) {
            label = context.getString(R.string.sp_label_viber);
        } else if (type == VcodeActionType.SEND_ZALO_OTP.getValue()) {
            label = context.getString(R.string.sp_label_zalo);
        }

        // A code outside the five checked channels leaves label empty, so the template is never
        // built for it.
        if (label.isEmpty()) {
            return context.getString(R.string.sp_label_verification_code_sent);
        }

        // The chosen label is handed to a formatter wrapped around the template, and the
        // template's resulting text is what the caller gets.
        e text = e.d(context, R.string.otp_ss_otp_verification_page_txt);
        com.amulyakhare.textie.c.a_2 formatter = new com.amulyakhare.textie.c.a_2(text);
        formatter.d = label;
        formatter.a();
        return text.b();
    }
}

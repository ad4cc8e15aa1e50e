package com.dalveren.dalnezo.livenesscheck.util;

import android.app.Activity;
import android.view.View;

import com.beeasy.renreren.R;
import com.dalveren.dalnezo.livenesscheck.ui.InfoDialog;
import com.ixbevo.basesdk.api.livenesscheck.APALivenessCheckSkipConfig;

public final class LivenessDialogFactory {
    public static InfoDialog create(Activity activity, APALivenessCheckSkipConfig skipConfig, View.OnClickListener confirmListener, View.OnClickListener skipListener) {
        InfoDialog.Builder builder = new InfoDialog.Builder(activity);
        builder.title = R.string.spp_merge_kyc_lc_liveness_check_system_error_title;
        builder.confirmButtonText = R.string.spp_merge_kyc_lc_liveness_check_ok_button;
        builder.confirmButtonListener = confirmListener;
        builder.content = R.string.spp_merge_kyc_lc_liveness_check_system_error_reason;
        builder.countdown = 0L;
        // The skip button appears only when a config exists and it asks for skipping. Otherwise
        // the dialog offers only the confirm button.
        if (skipConfig != null && skipConfig.shouldSkipLivenessCheck()) {
            // The skip label comes from the config, while every other text is a string resource.
            builder.cancelButtonText = skipConfig.skipButtonName();
            builder.cancelButtonListener = skipListener;
        }
        return builder.create();
    }
}

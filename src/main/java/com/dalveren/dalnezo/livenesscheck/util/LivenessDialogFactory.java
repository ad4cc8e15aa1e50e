/*
 * Builds the liveness system-error InfoDialog with fixed title, content and OK-button strings and
 * the given confirm listener. A skip button, labelled from the config, is added only when the skip
 * config allows skipping.
 */
package com.dalveren.dalnezo.livenesscheck.util;

import android.app.Activity;
import android.view.View;

import com.beeasy.renreren.R;
import com.dalveren.dalnezo.livenesscheck.ui.InfoDialog;
import com.ixbevo.basesdk.api.livenesscheck.APALivenessCheckSkipConfig;

public final class LivenessDialogFactory {
    public static InfoDialog create(Activity activity, APALivenessCheckSkipConfig skipConfig, View.OnClickListener confirmListener, View.OnClickListener skipListener) {
        InfoDialog.Builder builder = new InfoDialog.Builder(activity);
        builder.titleRes = R.string.spp_merge_kyc_lc_liveness_check_system_error_title;
        builder.confirmRes = R.string.spp_merge_kyc_lc_liveness_check_ok_button;
        builder.confirmListener = confirmListener;
        builder.contentRes = R.string.spp_merge_kyc_lc_liveness_check_system_error_reason;
        builder.countdownSeconds = 0L;
        // A null config, or one whose shouldSkipLivenessCheck is false, leaves the cancel text and
        // listener unset, so skipListener is not used.
        if (skipConfig != null && skipConfig.shouldSkipLivenessCheck()) {
            builder.cancelText = skipConfig.skipButtonName();
            builder.cancelListener = skipListener;
        }
        // Every field is set on the builder before create, so the dialog is built with the final
        // values.
        return builder.create();
    }
}

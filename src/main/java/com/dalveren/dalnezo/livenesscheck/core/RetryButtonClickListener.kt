/*
 * Handles the failure popup's retry button without closing the check: it records a click unless
 * host.skipTracking is set, pushes true into host.skipPopup, and reports a click event labelled
 * with the retry button text.
 */
package com.dalveren.dalnezo.livenesscheck.core

import android.view.View
import com.beeasy.renreren.R
import com.dalveren.dalnezo.common.util.ResourceUtil
import com.dalveren.dalnezo.livenesscheck.tracking.LivenessTracking
import com.ixbevo.basesdk.api.livenesscheck.ErrorDetail

class RetryButtonClickListener(
    val host: LivenessCheckCore,
    val pageName: String,
    val extraInfo: String?
): View.OnClickListener {
    override fun onClick(v: View?) {
        if (!host.skipTracking) {
            LivenessTracking.trackClick(
                "shopee_pay_kyc_liveness_check",
                "retry",
                "fail_popup"
            )
        }
        // Unlike the other buttons, this handler never touches output and never calls finish.
        host.skipPopup.setValue(true)
        host.reportEvent(
            "click", ErrorDetail(
                pageName,
                ResourceUtil.getString(R.string.spp_merge_kyc_lc_liveness_check_retry_button),
                extraInfo
            )
        )
    }
}

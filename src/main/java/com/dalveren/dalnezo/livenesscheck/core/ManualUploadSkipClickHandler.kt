/*
 * Ends the liveness check from the failure popup's manual-upload button. Unless host.skipTracking
 * is set it records a click, then stamps result code 3 on host.output, reports a click event
 * naming the page and skip button, and finishes the host.
 */
package com.dalveren.dalnezo.livenesscheck.core

import android.view.View
import com.dalveren.dalnezo.livenesscheck.tracking.LivenessTracking
import com.ixbevo.basesdk.api.livenesscheck.APALivenessCheckSkipConfig
import com.ixbevo.basesdk.api.livenesscheck.ErrorDetail
import com.ixbevo.basesdk.api.livenesscheck.LivenessCheckOutput

class ManualUploadSkipClickHandler(
    val host: LivenessCheckCore,
    val pageName: String,
    val skipConfig: APALivenessCheckSkipConfig?,
    val extraInfo: String?
): View.OnClickListener {
    override fun onClick(v: View?) {
        if (!host.skipTracking) {
            LivenessTracking.trackClick(
                "shopee_pay_kyc_liveness_check",
                "upload_manually",
                "fail_popup"
            )
        }
        if (host.output == null) host.output = LivenessCheckOutput()
        // The line above guarantees that output is non-null, so !! cannot throw.
        host.output!!.apply { this.resultCode = 3 }
        host.reportEvent(
            "click", ErrorDetail(
                pageName, skipConfig?.skipButtonName(), extraInfo
            )
        )
        host.finish()
    }
}

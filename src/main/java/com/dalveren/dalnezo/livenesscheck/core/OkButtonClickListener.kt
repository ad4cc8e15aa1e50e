/*
 * Closes the liveness check when the OK button is tapped. It creates an empty host.output if none
 * exists and leaves any existing result code untouched, then reports a click event labelled with
 * the OK button text and finishes the host.
 */
package com.dalveren.dalnezo.livenesscheck.core

import android.view.View
import com.beeasy.renreren.R
import com.dalveren.dalnezo.common.util.ResourceUtil
import com.ixbevo.basesdk.api.livenesscheck.ErrorDetail
import com.ixbevo.basesdk.api.livenesscheck.LivenessCheckOutput

class OkButtonClickListener(
    val host: LivenessCheckCore,
    val pageName: String,
    val extraInfo: String?
): View.OnClickListener {
    override fun onClick(v: View?) {
        if (host.output == null) {
            host.output = LivenessCheckOutput()
        }
        host.reportEvent(
            "click", ErrorDetail(
                pageName,
                ResourceUtil.getString(R.string.spp_merge_kyc_lc_liveness_check_ok_button),
                extraInfo
            )
        )
        host.finish()
    }
}

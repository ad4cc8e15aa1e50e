/*
 * Ends the liveness check from the system-error skip button. It ensures host.output exists, sets
 * result code 3, reports a click whose page and extra info are both systemError (a null skipConfig
 * gives a null button name), and finishes the host.
 */
package com.dalveren.dalnezo.livenesscheck.core

import android.view.View
import com.ixbevo.basesdk.api.livenesscheck.APALivenessCheckSkipConfig
import com.ixbevo.basesdk.api.livenesscheck.ErrorDetail
import com.ixbevo.basesdk.api.livenesscheck.LivenessCheckOutput

class SystemErrorClickListener(
    val host: LivenessCheckCore,
    val skipConfig: APALivenessCheckSkipConfig?
): View.OnClickListener {
    override fun onClick(v: View?) {
        if (host.output == null) host.output = LivenessCheckOutput()
        host.output!!.apply { this.resultCode = 3 }
        host.reportEvent(
            "click", ErrorDetail(
                "systemError", skipConfig?.skipButtonName(), "systemError"
            )
        )
        host.finish()
    }
}

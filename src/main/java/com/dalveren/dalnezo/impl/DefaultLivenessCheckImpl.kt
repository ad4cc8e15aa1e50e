/*
 * Provides a liveness check service that never performs a check: it reports itself not ready,
 * supplies no view, and answers start at once with a fresh LivenessCheckOutput.
 */
package com.dalveren.dalnezo.impl

import android.app.Activity
import android.content.Context
import com.dalveren.sdk.util.SdkUtil
import com.ixbevo.basesdk.api.livenesscheck.APALivenessCheckSkipConfig
import com.ixbevo.basesdk.api.livenesscheck.ILivenessCheckResultCallback
import com.ixbevo.basesdk.api.livenesscheck.LivenessCheckOutput
import com.ixbevo.basesdk.api.livenesscheck.LivenessCheckService
import com.ixbevo.basesdk.api.livenesscheck.LivenessCheckView

class DefaultLivenessCheckImpl : LivenessCheckService {

    override fun init(context: Context) {
        // Nothing to initialize in the default implementation.
    }

    override fun isReady(): Boolean {
        return false
    }

    override fun createView(context: Context): LivenessCheckView? {
        return null
    }

    override fun start(
        activity: Activity,
        skipConfig: APALivenessCheckSkipConfig,
        callback: ILivenessCheckResultCallback
    ) {
        SdkUtil.logDebugPrefixed("DefaultLivenessCheckImpl", "Empty startLivenessCheck")
        // The activity and skip config go unused, and the callback gets an output with no fields
        // set before start returns.
        val out = LivenessCheckOutput()
        callback.onResult(out)
    }
}

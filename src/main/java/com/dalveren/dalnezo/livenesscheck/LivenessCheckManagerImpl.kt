/*
 * Starts the real liveness check by launching LivenessCheckActivity, with the LivenessCheckSdk
 * singleton as state shared across calls. init must run first: it marks the singleton initialized
 * and records the context, and later init calls change nothing. start then stores the skip config
 * and result callback on the singleton and starts the activity from the stored context rather than
 * the activity passed in.
 */
package com.dalveren.dalnezo.livenesscheck

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.biometric.b0
import com.dalveren.dalnezo.livenesscheck.ui.LivenessCheckActivity
import com.dalveren.dalnezo.livenesscheck.ui.fragment.LivenessCheckView as LivenessCheckViewImpl
import com.ixbevo.basesdk.api.livenesscheck.APALivenessCheckSkipConfig
import com.ixbevo.basesdk.api.livenesscheck.ILivenessCheckResultCallback
import com.ixbevo.basesdk.api.livenesscheck.LivenessCheckService
import com.ixbevo.basesdk.api.livenesscheck.LivenessCheckView

class LivenessCheckManagerImpl : LivenessCheckService {

    override fun init(context: Context) {
        val sdk = LivenessCheckSdk.INSTANCE
        b0.k("LivenessCheckManager", "[init]")
        // A second init keeps the first context, so a context passed later is ignored.
        if (sdk.initialized) {
            b0.k("LivenessCheckManager", "Already inited")
        } else {
            sdk.initialized = true
            if (context != null) {
                sdk.context = context
            }
        }
    }

    override fun isReady(): Boolean {
        return true
    }

    override fun createView(context: Context): LivenessCheckView? {
        return LivenessCheckViewImpl(context)
    }

    override fun start(
        activity: Activity,
        skipConfig: APALivenessCheckSkipConfig,
        callback: ILivenessCheckResultCallback
    ) {
        val sdk = LivenessCheckSdk.INSTANCE
        b0.k("LivenessCheckManager", "[startLivenessCheck]")
        // If init never ran or no context was stored, start returns without launching anything and
        // the callback is never called.
        if (!sdk.initialized) {
            b0.l("LivenessCheckManager", "Not init")
        } else if (sdk.context == null) {
            b0.k("LivenessCheckManager", "[startLivenessCheck], context == null")
        } else {
            sdk.skipConfig = skipConfig
            sdk.callback = callback
            val intent = Intent(sdk.context, LivenessCheckActivity::class.java)
            // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_SINGLE_TOP
            intent.addFlags(805306368)
            sdk.context.startActivity(intent)
        }
    }
}

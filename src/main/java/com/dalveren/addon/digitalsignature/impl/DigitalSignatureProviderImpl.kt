package com.dalveren.addon.digitalsignature.impl

import android.content.Context
import android.os.Build
import com.dalveren.addon.digitalsignature.DigitalSignatureProvider
import com.dalveren.sdk.spspdt.SPSSDK
import com.dalveren.sdk.spspdt.SPSType

/**
 * A wrapper of [SPSSDK] to provide digital signature information to H5.
 */
class DigitalSignatureProviderImpl : DigitalSignatureProvider {
    override fun getDeviceFingerprint(context: Context): String {
        return SPSSDK.getInstance().getDeviceFingerPrint(context)
    }

    override fun getSoftToken2(uid: String): String {
        return SPSSDK.getInstance().getSoftToken(uid)
    }

    /**
     * May return null; InitSoftTokenBridge treats null or empty as a failed init.
     */
    override fun softTokenInit2(sessionId: String): String? {
        return SPSSDK.getInstance().softTokenInit(sessionId)
    }

    override fun getRisk(): List<SPSType> {
        return SPSSDK.getInstance().risk
    }

    /**
     * The answer comes from the SPSSDK singleton; context is accepted for the interface but not
     * read.
     */
    override fun isInitialised(context: Context): Boolean {
        return SPSSDK.getInstance().isInitialised
    }

    /**
     * Arguments go to the SDK in the same order, and its result is returned unchanged.
     */
    override fun plantSeed2(uid: String, sessionId: String, seed: String): Boolean {
        return SPSSDK.getInstance().plantSeed(uid, sessionId, seed)
    }

    /**
     * The package that installed the app (the store it came from), or empty when the system names
     * none, as for an app put on the device by hand.
     */
    override fun getChannelName(context: Context): String {
        val packageManager = context.packageManager
        val installer = if (Build.VERSION.SDK_INT >= 30) {
            packageManager.getInstallSourceInfo(context.packageName).installingPackageName
        } else {
            @Suppress("DEPRECATION")
            packageManager.getInstallerPackageName(context.packageName)
        }
        return installer ?: ""
    }
}

package com.dalveren.addon.digitalsignature

import android.content.Context
import com.dalveren.sdk.spspdt.SPSType

/**
 * Device signature and soft-token services for web pages.
 */
interface DigitalSignatureProvider {
    fun getDeviceFingerprint(context: Context): String

    fun getSoftToken2(uid: String): String

    fun softTokenInit2(sessionId: String): String?

    fun getRisk(): List<SPSType>

    fun isInitialised(context: Context): Boolean

    fun plantSeed2(uid: String, sessionId: String, seed: String): Boolean

    /** The channel the app was installed through (for the pay SDK's channel provider). */
    fun getChannelName(context: Context): String
}

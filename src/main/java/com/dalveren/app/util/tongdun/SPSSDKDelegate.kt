package com.dalveren.app.util.tongdun

import android.content.Context
import com.dalveren.sdk.spspdt.SPSSDK
import com.dalveren.shpssdk.device.RiskTokenManager2
import com.dalveren.shpssdk.device.SpsSdkCore

/**
 * The app's face to the device security SDKs: it starts the risk SDK once the heavy start-up
 * work runs, and hands out the device fingerprint that requests carry.
 */
object SPSSDKDelegate {

    /**
     * Starts the risk token manager with the SDK's default settings; it finds the application
     * context itself. Only the first call starts it, later calls find it started and return.
     */
    fun initSDK() {
        RiskTokenManager2.getInstance().initialize(SpsSdkCore.InitParams())
    }

    /** The device fingerprint that login and client-info requests send. */
    @JvmStatic
    fun getDeviceFingerPrint(context: Context): String {
        return SPSSDK.getInstance().getDeviceFingerPrint(context)
    }
}

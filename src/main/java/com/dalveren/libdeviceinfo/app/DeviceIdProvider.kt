package com.dalveren.libdeviceinfo.app

import android.content.Context
import android.provider.Settings
import java.lang.ref.WeakReference

/**
 * The device id as a number: the platform's Android id, which spells 64 bits in hex.
 */
class DeviceIdProvider(private val contextRef: WeakReference<Context>) {

    /** 0 when the context is gone or the Android id is missing or not hex. */
    fun getDeviceId(): Long {
        val context = contextRef.get() ?: return 0L
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            ?: return 0L
        return try {
            java.lang.Long.parseUnsignedLong(androidId, 16)
        } catch (e: NumberFormatException) {
            0L
        }
    }
}

package com.dalveren.luban

import android.app.Application
import android.os.SystemClock
import androidx.annotation.Keep

/**
 * Only subclasses of this class supply a real classLoadedTime to the launch module.
 */
@Keep
abstract class LuBanApplication : Application() {
    companion object {
        // Uptime at the moment this class was loaded; reported to the launch module.
        @JvmStatic
        val classLoadedTime: Long = SystemClock.uptimeMillis()
    }
}

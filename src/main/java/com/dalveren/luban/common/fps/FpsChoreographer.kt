package com.dalveren.luban.common.fps

import android.content.Context
import android.hardware.display.DisplayManager
import android.os.Handler
import android.os.Looper
import android.view.Display
import com.dalveren.luban.common.utils.context.AppContextHolder

/**
 * The display's frame timing for the fps collectors, and the main-thread handler that they
 * schedule their samples on.
 */
object FpsChoreographer {

    private const val NANOS_60HZ = 16_666_667L

    private val handler by lazy { Handler(Looper.getMainLooper()) }

    /** The nanoseconds between two vsyncs of the default display (60 Hz when unknown). */
    @JvmStatic
    val frameInterval: Long
        get() {
            val rate = refreshRate()
            return if (rate > 1f) (1_000_000_000L / rate).toLong() else NANOS_60HZ
        }

    /** Whether the display runs faster than 60 Hz. */
    @JvmStatic
    fun isHighRefreshRate(): Boolean = refreshRate() > 61f

    @JvmStatic
    fun postDelayed(runnable: Runnable, delayMillis: Long) {
        handler.postDelayed(runnable, delayMillis)
    }

    @JvmStatic
    fun removeCallbacks(runnable: Runnable) {
        handler.removeCallbacks(runnable)
    }

    private fun refreshRate(): Float {
        val context = AppContextHolder.appContext ?: return 60f
        val manager = context.getSystemService(Context.DISPLAY_SERVICE) as? DisplayManager ?: return 60f
        return manager.getDisplay(Display.DEFAULT_DISPLAY)?.refreshRate ?: 60f
    }
}

/*
 * Registers the demo's broadcast receivers on the app context and gives static access to two
 * native test hooks. registerReceivers registers the receiver from lazyReceiver for the portal
 * action when the holder reports initialized or debug. Only when the holder is initialized does it
 * also load a native library and register a receiver that sleeps on each broadcast. Receivers
 * registered without a handler run onReceive on the main thread, so that sleep stalls the UI. The
 * external methods resolve against loaded native libraries, so calling them before the library
 * that provides them is loaded throws UnsatisfiedLinkError.
 */
package com.dalveren.demoluban.portal

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import com.dalveren.luban.base.basic.SoLoader
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.common.utils.lazy.LazyUtils
import com.dalveren.monitor.trace.TraceLogger

class PortalTestDemo {

    /**
     * Construction is handed to LazyUtils with this demo as argument; anrReceiver reads
     * lazyReceiver.value on every access, so registration and the log both use whatever instance
     * that value returns.
     */
    private val lazyReceiver = LazyUtils.lazy { TestBroadcastReceiver(this) }

    val anrReceiver get() = lazyReceiver.value

    fun registerReceivers() {
        // A debug build enters here even when the holder is not initialized; if appContext is then
        // null, the safe call skips registration but the log line still runs.
        if (AppContextHolder.isInitialized || AppContextHolder.isDebug) {
            val filter = IntentFilter().apply {
                addAction("com.dalveren.luban.portal")//频道名
            }

            // Apps targeting Android 14 (API 34) must state exported or not when registering a
            // context receiver for non-system broadcasts, or registration throws
            // SecurityException.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                AppContextHolder.appContext?.registerReceiver(
                    anrReceiver,
                    filter,
                    Context.RECEIVER_EXPORTED
                )
            } else {
                // Below Android 14 an exported registration is the plain one (the filter always has
                // its action, so the receiver is exported).
                AppContextHolder.appContext?.registerReceiver(anrReceiver, filter)
            }
            LLog.i(TAG, "register receiver: $anrReceiver, action is com.dalveren.luban.portal")
        }

        // This stricter check excludes the debug-only case, so the native library and the ANR
        // receiver need an initialized holder.
        if (AppContextHolder.isInitialized) {
            SoLoader.instance.loadLibrary(AppContextHolder.appContext, "PNCT")

            val filter = IntentFilter().apply {
                addAction("test.Anr.broadcast.receiver") //频道名
            }

            // A fresh receiver per call: calling registerReceivers twice registers two, and one
            // broadcast then blocks the main thread for 2 × 15 s = 30 s.
            val receiver = AnrTestBroadcastReceiver()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                AppContextHolder.appContext?.registerReceiver(
                    receiver,
                    filter,
                    Context.RECEIVER_EXPORTED
                )
            } else {
                // Below Android 14 an exported registration is the plain one (the filter always has
                // its action, so the receiver is exported).
                AppContextHolder.appContext?.registerReceiver(receiver, filter)
            }
        }
    }

    class AnrTestBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            TraceLogger.methodEnter("onReceive", "com/dalveren/demoluban/portal/PortalTestDemo\$AnrTestBroadcastReceiver", "broadcast")
            LLog.d(TAG, "AnrTestBroadcastReceiver onReceive and sleep 15s")
            // Sleeps 15 s on the thread delivering the broadcast, normally the main thread, so
            // input and drawing wait until it returns.
            Thread.sleep(15000L)
            TraceLogger.methodExit("onReceive", "com/dalveren/demoluban/portal/PortalTestDemo\$AnrTestBroadcastReceiver", "broadcast")
        }
    }

    private external fun triggerNativeCrash()
    private external fun testMMap()

    companion object {
        private const val TAG = "PortalTestDemo"

        // These wrappers let Java callers reach the private external methods through a demo
        // instance.
        @JvmStatic
        fun runMMapTest(demo: PortalTestDemo) {
            demo.testMMap()
        }

        @JvmStatic
        fun runNativeCrash(demo: PortalTestDemo) {
            demo.triggerNativeCrash()
        }
    }
}

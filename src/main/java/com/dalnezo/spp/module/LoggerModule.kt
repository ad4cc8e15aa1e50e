package com.dalnezo.spp.module

import android.util.Log
import com.ixbevo.basesdk.module.ModuleLogger

/**
 * The host's logger module: SDK log lines go to the platform log, tagged with the module name.
 */
internal object LoggerModule : ModuleLogger {

    override fun i(moduleName: String, message: String) {
        Log.i(moduleName, message)
    }

    override fun d(moduleName: String, message: String) {
        Log.d(moduleName, message)
    }

    override fun e(moduleName: String, message: String) {
        Log.e(moduleName, message)
    }

    override fun e(moduleName: String, message: String, throwable: Throwable) {
        Log.e(moduleName, message, throwable)
    }

    override fun v(moduleName: String, message: String) {
        Log.v(moduleName, message)
    }

    override fun w(moduleName: String, message: String) {
        Log.w(moduleName, message)
    }
}

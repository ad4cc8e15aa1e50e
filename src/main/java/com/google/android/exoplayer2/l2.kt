package com.google.android.exoplayer2

import android.location.Location
import com.dalveren.luban.api.nonfatal.NonFatalModuleApi
import com.dalveren.luban.common.spear.SpearLoader
import com.dalveren.luban.common.spear.SpearRegistry
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.threads.ErrorReporter
import com.ixtefen.location.LocationService.LocationServiceManager
import com.ixbevo.network.gateway.api.HeaderValueProvider

/**
 * Stateless. Each companion instance is used for a single one of the implemented interfaces, and
 * the instance names show which. (The period creator, the JSON parser and the file function were
 * copies of code the served ExoPlayer, Crashlytics and Cronet hold; no file of the program uses
 * them, so they are dropped and their instances only keep their names.)
 */
class l2 : ErrorReporter.ErrorHandler, HeaderValueProvider {
    companion object {
        @JvmField
        val PERIOD_CREATOR = l2()
        @JvmField
        val JSON_PARSER = l2()
        @JvmField
        val ERROR_HANDLER = l2()
        @JvmField
        val LONGITUDE_PROVIDER = l2()
        @JvmField
        val FILE_FUNCTION = l2()
    }

    override fun handle(e: Throwable) {
        // Debug builds crash on the error; otherwise it is reported as a non-fatal.
        if (AppContextHolder.isDebug) {
            throw ErrorReporter.ReportedException(e)
        }
        // Every failure while finding or calling the reporter is swallowed, so handling a
        // non-fatal never throws to the caller outside debug.
        try {
            var api: Any? = null
            try {
                api = SpearLoader.get(NonFatalModuleApi::class.java)
            } catch (ignored: Throwable) {
            }
            // If the loader returns nothing or throws, the registered provider is asked directly.
            if (api == null) {
                if (AppContextHolder.isDebug) {
                    val provider = SpearRegistry.providers[NonFatalModuleApi::class.java]
                    val created = provider?.invoke()
                    api = created as? NonFatalModuleApi
                    if (api == null) {
                        throw RuntimeException(
                            "get " + NonFatalModuleApi::class.java.name +
                                " before init, please check your init logic, and ensure deploy by reflect in SpearCollector"
                        )
                    }
                } else {
                    // Outside debug a failing provider is ignored, and the error then goes
                    // unreported.
                    try {
                        val provider = SpearRegistry.providers[NonFatalModuleApi::class.java]
                        val created = provider?.invoke()
                        api = created as? NonFatalModuleApi
                    } catch (ignored: Throwable) {
                    }
                }
            }
            (api as NonFatalModuleApi?)?.report(e)
        } catch (ignored: Throwable) {
        }
    }

    override fun getValue(): String {
        // With no last location the header value is "0.0". A longitude of 103.8 gives "103.8".
        val location: Location? = LocationServiceManager.getInstance().getLastLocation()
        return "" + (location?.longitude ?: 0.0)
    }
}

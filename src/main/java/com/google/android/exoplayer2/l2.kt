package com.google.android.exoplayer2

import android.location.Location
import android.os.Bundle
import android.util.JsonReader
import com.dalveren.luban.api.nonfatal.NonFatalModuleApi
import com.dalveren.luban.common.spear.SpearLoader
import com.dalveren.luban.common.spear.SpearRegistry
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.threads.ErrorReporter
import com.ixbevo.basesdk.util.LocationHelper
import com.ixbevo.network.gateway.api.HeaderValueProvider
import org.chromium.base.FileUtils
import org.chromium.base.Function

/**
 * Stateless. Each companion instance is used for a single one of the implemented interfaces, and
 * the instance names show which.
 */
class l2 : h.a_2<h>, com.google.firebase.crashlytics.internal.model.serialization.a_2.a_3<Any?>,
    ErrorReporter.ErrorHandler, HeaderValueProvider, Function<Any?, Any?> {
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
            throw ErrorReporter.ReportException(e)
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

    override fun e(bundle: Bundle): h {
        val int = bundle.getInt(k2.b_2.h(0), 0)
        // A missing entry yields -9223372036854775807 (Long.MIN_VALUE + 1), unlike long2, which
        // falls back to 0.
        val long = bundle.getLong(k2.b_2.h(1), -9223372036854775807L)
        val long2 = bundle.getLong(k2.b_2.h(2), 0)
        val boolean = bundle.getBoolean(k2.b_2.h(3))
        val adBundle = bundle.getBundle(k2.b_2.h(4))
        // With no nested ad bundle the period gets the shared default a_2.g.
        val adState = if (adBundle != null) {
            com.google.android.exoplayer2.source.ads.a_2.i.e(adBundle) as com.google.android.exoplayer2.source.ads.a_2
        } else {
            com.google.android.exoplayer2.source.ads.a_2.g
        }
        val period = k2.b_2()
        period.i(
            null,
            null,
            int,
            long,
            long2,
            adState,
            boolean
        )
        return period
    }

    override fun getValue(): String {
        // With no last location the header value is "0.0". A longitude of 103.8 gives "103.8".
        val location: Location? = LocationHelper.instance.value.getLastLocation()
        return "" + (location?.longitude ?: 0.0)
    }

    override fun apply(o: Any?): Any? {
        return FileUtils.a(o as String)
    }

    override fun d(reader: JsonReader): Any? {
        return com.google.firebase.crashlytics.internal.model.serialization.a_2.b(reader)
    }
}

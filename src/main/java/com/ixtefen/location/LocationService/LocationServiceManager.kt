package com.ixtefen.location.LocationService

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import com.dalveren.luban.common.utils.context.AppContextHolder

/**
 * The app's one source of device location fixes, over the platform LocationManager. A request asks
 * every enabled provider for a single fix and answers once: the first fix, or an error code when
 * location is off, not permitted, or no fix came within [TIMEOUT_MS].
 */
class LocationServiceManager private constructor() {

    /** Skip a recent last-known fix and wait for a new one. */
    @Volatile
    var forceUpdateLocation = false

    /** Use only the GPS provider. */
    @Volatile
    var forceUseGGM = false

    @Volatile
    private var context: Context? = null

    private val handler = Handler(Looper.getMainLooper())

    fun init(context: Context) {
        this.context = context.applicationContext ?: context
    }

    private fun appContext(): Context? = context ?: AppContextHolder.appContext

    private fun hasPermission(context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

    private fun providers(manager: LocationManager): List<String> =
        if (forceUseGGM) listOf(LocationManager.GPS_PROVIDER).filter { manager.isProviderEnabled(it) }
        else manager.getProviders(true).filter { it != LocationManager.PASSIVE_PROVIDER }

    /** The newest last-known fix of the enabled providers; null without permission or fix. */
    @SuppressLint("MissingPermission")
    fun getLastLocation(): Location? {
        val context = appContext() ?: return null
        if (!hasPermission(context)) return null
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return null
        return providers(manager).mapNotNull {
            try {
                manager.getLastKnownLocation(it)
            } catch (e: SecurityException) {
                null
            }
        }.maxByOrNull { it.time }
    }

    @SuppressLint("MissingPermission")
    fun requestLocation(callback: LocationServiceCallback) {
        val context = appContext() ?: return callback.onError(ERROR_INTERNAL)
        if (!hasPermission(context)) return callback.onError(ERROR_NO_PERMISSION)
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
            ?: return callback.onError(ERROR_INTERNAL)
        val providers = providers(manager)
        if (providers.isEmpty()) return callback.onError(ERROR_LOCATION_OFF)
        if (!forceUpdateLocation) {
            val last = getLastLocation()
            if (last != null && System.currentTimeMillis() - last.time < FRESH_MS) {
                return callback.onGetNiceLocation(last)
            }
        }
        val request = SingleRequest(manager, callback)
        try {
            providers.forEach { manager.requestLocationUpdates(it, 0L, 0f, request, Looper.getMainLooper()) }
        } catch (e: SecurityException) {
            request.finish(null, ERROR_NO_PERMISSION)
            return
        } catch (e: IllegalArgumentException) {
            request.finish(null, ERROR_INTERNAL)
            return
        }
        handler.postDelayed({ request.finish(null, ERROR_TIMEOUT) }, TIMEOUT_MS)
    }

    /** Listens on every provider and answers the callback once. */
    private class SingleRequest(
        private val manager: LocationManager,
        private val callback: LocationServiceCallback
    ) : LocationListener {
        private var done = false

        fun finish(location: Location?, error: Int) {
            if (done) return
            done = true
            manager.removeUpdates(this)
            if (location != null) callback.onGetNiceLocation(location) else callback.onError(error)
        }

        override fun onLocationChanged(location: Location) = finish(location, 0)

        override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) = Unit

        override fun onProviderEnabled(provider: String) = Unit

        override fun onProviderDisabled(provider: String) = Unit
    }

    companion object {
        /** Location is switched off: no provider is enabled. */
        const val ERROR_LOCATION_OFF = 4097
        const val ERROR_NO_PERMISSION = 4098
        /** No fix came within [TIMEOUT_MS]. */
        const val ERROR_TIMEOUT = 4100
        const val ERROR_INTERNAL = 4101

        const val TIMEOUT_MS = 15_000L
        private const val FRESH_MS = 60_000L

        private val instance = LocationServiceManager()

        @JvmStatic
        fun getInstance(): LocationServiceManager = instance
    }
}

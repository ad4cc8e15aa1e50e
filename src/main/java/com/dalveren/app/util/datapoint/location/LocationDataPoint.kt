package com.dalveren.app.util.datapoint.location

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import androidx.core.content.ContextCompat
import com.ixtefen.android.appkit.logging.AppLogger
import com.ixtefen.android.appkit.tools.helper.TimeHelper
import com.dalveren.app.util.datapoint.base.common.SyncPriority
import com.dalveren.app.util.datapoint.base.common.TriggerCondition
import com.dalveren.app.util.datapoint.base.common.TriggerListener
import com.dalveren.app.util.datapoint.base.triggerSource.DataPointGate
import com.dalveren.datapoint.model.DataPoint
import com.dalveren.shopeetracker.TrackerFactory

/**
 * The device's location as a data point: the newest last-known fix of the location providers,
 * tracked under the trigger source that asked for it. Nothing is read without a location
 * permission, and nothing is sent while data points are off for the user. A callback that is a
 * TriggerListener hears the time once the point is tracked; a filter that is a TriggerCondition can
 * hold the point back.
 */
class LocationDataPoint {
    /** Sent as the data point's extra tag (the page that asked, for the React module). */
    var tag: String? = null

    /**
     * Collects the location for a login or sign-up trigger (off the main thread): the fused
     * location's fix when Play services answer in time, else the providers' last known one.
     */
    fun collect(context: Context, source: String, callback: Any?, filter: Any?) {
        // No wait for the fused fix while data points are off: report() would drop it.
        val fused = if (hasPermission(context) && DataPointGate.isDataPointEnabled()) {
            LocationReceiver().await(context, FUSED_WAIT_MS)
        } else {
            null
        }
        report(context, source, callback, filter, fused)
    }

    /** Reports the location for a launch or background trigger. */
    @JvmOverloads
    fun report(context: Context, source: String, callback: Any?, filter: Any?, fix: Location? = null) {
        if (!DataPointGate.isDataPointEnabled()) {
            return
        }
        val location = fix ?: lastKnownLocation(context) ?: return
        val timeNow = TimeHelper.currentTime()
        if (filter is TriggerCondition && !filter.shouldTrigger(timeNow)) {
            AppLogger.log("SyncManager location: filter conditions not met, source $source")
            return
        }
        val dataPoint = DataPoint()
        dataPoint.source = source
        dataPoint.extraTag = tag
        dataPoint.extra = mapOf(
            "latitude" to location.latitude,
            "longitude" to location.longitude,
            "accuracy" to location.accuracy,
            "provider" to location.provider,
            "time" to location.time
        )
        TrackerFactory.getDataPoint().track(dataPoint)
        (callback as? TriggerListener)?.onTrigger(timeNow)
    }

    /** Starts a location report for a page (React or web), in the background trigger source. */
    fun start(context: Context, pageContext: Any?, utils: Any?, listener: TriggerListener) {
        report(context, SyncPriority.BACKGROUND.value, listener, null)
    }

    private fun hasPermission(context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

    @SuppressLint("MissingPermission")
    private fun lastKnownLocation(context: Context): Location? {
        if (!hasPermission(context)) {
            return null
        }
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return null
        return manager.getProviders(true)
            .mapNotNull {
                try {
                    manager.getLastKnownLocation(it)
                } catch (e: SecurityException) {
                    null
                }
            }
            .maxByOrNull { it.time }
    }

    companion object {
        /** The answer of a location request that found no fix. */
        @JvmField
        val NO_LOCATION: android.util.Pair<Boolean, Location?> = android.util.Pair(false, null)

        /** How long a login or sign-up waits for the fused location. */
        const val FUSED_WAIT_MS = 1000L
    }
}

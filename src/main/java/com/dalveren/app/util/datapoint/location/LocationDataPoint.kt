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

    /** Collects the location for a login or sign-up trigger. */
    fun collect(context: Context, source: String, callback: Any?, filter: Any?) {
        report(context, source, callback, filter)
    }

    /** Reports the location for a launch or background trigger. */
    fun report(context: Context, source: String, callback: Any?, filter: Any?) {
        if (!DataPointGate.isDataPointEnabled()) {
            return
        }
        val location = lastKnownLocation(context) ?: return
        val timeNow = TimeHelper.currentTime()
        if (filter is TriggerCondition && !filter.shouldTrigger(timeNow)) {
            AppLogger.log("SyncManager location: filter conditions not met, source $source")
            return
        }
        val dataPoint = DataPoint()
        dataPoint.source = source
        dataPoint.extraTag = tag
        dataPoint.detail = mapOf(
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

    @SuppressLint("MissingPermission")
    private fun lastKnownLocation(context: Context): Location? {
        val fine = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
        val coarse = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
        if (fine != PackageManager.PERMISSION_GRANTED && coarse != PackageManager.PERMISSION_GRANTED) {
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
}

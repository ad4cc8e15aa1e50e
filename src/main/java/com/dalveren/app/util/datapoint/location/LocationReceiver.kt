package com.dalveren.app.util.datapoint.location

import android.content.Context
import android.location.Location
import android.util.Pair
import com.dalveren.intercomprotocol.LocationProtocol
import com.google.android.gms.location.LocationServices
import com.renreren.login.ui.activity.LoginTaskCallback
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * Waits for one answer of Play services' fused location client: LoginTaskCallback puts the fix as
 * (true, location) into the queue, or [LocationDataPoint.NO_LOCATION] when there is none.
 */
class LocationReceiver : LocationProtocol.Callback {
    @JvmField
    val queueHolder = QueueHolder()

    class QueueHolder {
        @JvmField
        val a = ArrayBlockingQueue<Any?>(1)
    }

    /** The device's last fused fix, waited for up to [timeoutMs] off the main thread; null for none. */
    fun await(context: Context, timeoutMs: Long): Location? {
        try {
            LocationServices.getFusedLocationProviderClient(context).lastLocation
                .addOnSuccessListener(LoginTaskCallback(this, 0))
        } catch (e: Exception) {
            return null
        }
        val answer = queueHolder.a.poll(timeoutMs, TimeUnit.MILLISECONDS) as? Pair<*, *>
        return if (answer?.first == true) answer.second as? Location else null
    }
}

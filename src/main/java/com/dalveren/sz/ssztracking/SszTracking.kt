package com.dalveren.sz.ssztracking

import android.content.Context
import com.dalveren.sdk.util.SdkUtil
import com.dalveren.sz.sztrackingkit.TrackingClient

/**
 * The upload SDK's tracking kit: [init] sets up its client once, for the application context.
 */
object SszTracking {

    @Volatile
    var client: TrackingClient? = null
        private set

    @JvmStatic
    fun init(context: Context) {
        synchronized(this) {
            if (client == null) {
                client = SdkUtil().buildTrackingClient(context.applicationContext)
            }
        }
    }
}

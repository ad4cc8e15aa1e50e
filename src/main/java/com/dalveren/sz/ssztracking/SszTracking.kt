package com.dalveren.sz.ssztracking

import android.content.Context
import com.dalveren.sdk.util.SdkUtil
import com.dalveren.sz.log.AppLog
import com.dalveren.sz.mmsendpointcommon.env.CommonExecutors
import com.dalveren.sz.sztrackingkit.TrackingClient
import com.dalveren.sz.sztrackingkit.entity.Event
import com.dalveren.sz.sztrackingkit.net.EventReporter
import com.dalveren.sz.sztrackingkit.setting.EventConverter
import okio.e

/**
 * The upload SDK's tracking kit: [init] sets up its client once, for the application context;
 * [track] sends an event through it.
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

    /**
     * Sends the event as a one-event list through the client's reporter, on the shared background
     * executor. Events tracked before [init], or with no header or body, are dropped.
     */
    @JvmStatic
    fun track(event: Event) {
        val engine = client?.engine ?: return
        val converter = EventConverter()
        val model = converter.toDbModel(event) ?: return
        val bytes = e.k(converter.toEventList(listOf(model)).toByteArray())
        CommonExecutors.instance.executor.execute {
            engine.reporter.send(bytes, object : EventReporter.ReportCallback {
                override fun onReportSuccess() {
                }

                override fun onReportFailed() {
                    AppLog.e("sz tracking report failed")
                }
            })
        }
    }
}

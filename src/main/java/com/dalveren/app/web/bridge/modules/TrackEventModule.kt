/*
 * Handles the web bridge module "trackEvent" by turning a TrackEventMessage into a call on a
 * TrackerDispatcher that wraps a single AppsFlyerTracker. The dispatcher is built on first use and
 * shared by later calls on the same module.
 */
package com.dalveren.app.web.bridge.modules

import android.content.Context
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.tracking.AppsFlyerTracker
import com.dalveren.app.tracking.TrackerDispatcher
import com.dalveren.app.web.protocol.TrackEventMessage
import com.dalveren.web.sdk.bridge.internal.BridgeHandler

class TrackEventModule(context: Context) : BridgeHandler<TrackEventMessage, Void>(
    context,
    TrackEventMessage::class.java,
    Void::class.java,
) {
    val trackerLazy by lazy {
        with(ShopeeApplication.getInstance().appComponent!!) {
            // The result of trackingService() is discarded; the with block yields the dispatcher
            // built below.
            trackingService()
            TrackerDispatcher(
                listOf(
                    AppsFlyerTracker(),
                ),
            )
        }
    }

    val tracker: TrackerDispatcher get() = trackerLazy

    override fun onBridgeCalled(data: TrackEventMessage?) {
        data?.let {
            val valueDict = it.valueDict
            val valueString = it.value
            val key = it.name
            // A non-empty valueDict wins over value: with both set, dispatchEvent gets the dict,
            // and with neither set, trackEvent gets "". Null data is ignored.
            when {
                valueDict?.isNotEmpty() == true -> tracker.dispatchEvent(key, valueDict)
                valueString?.isNotEmpty() == true -> tracker.trackEvent(key, valueString)
                else -> tracker.trackEvent(key, "")
            }
        }
    }

    override fun getModuleName(): String = "trackEvent"
}

package com.dalveren.shopeetracker.eventhandler

import com.dalveren.shopeetracker.TrackerFactory
import com.dalveren.ubt.model.TrackEvent
import com.dalveren.ubt.model.UserBehaviorEvent
import com.dalveren.shopeetracker.utils.GsonUtils

/** Turns events into records. */
object EventLogger {
    /** A user-behaviour event: built into a TrackEvent here and kept under the event's kind. */
    @JvmStatic
    internal fun logUserBehaviorBuilder(event: UserBehaviorEvent) {
        val trackEvent = TrackEvent(event)
        EventStore.add(trackEvent.kind, GsonUtils.toJson(trackEvent, false))
    }

    @JvmStatic
    internal fun logEvent(event: UserBehaviorEvent) {
        logUserBehaviorBuilder(event)
    }

    /** A realtime event: sent at once. */
    @JvmStatic
    fun d(event: Any) {
        TrackerFactory.getRealtimeTracker().track(event)
    }
}

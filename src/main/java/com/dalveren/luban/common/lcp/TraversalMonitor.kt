package com.dalveren.luban.common.lcp

import android.app.Activity

/**
 * A monitor that looks at an activity's view tree every [id] milliseconds (monitors with the same
 * interval share one periodic round).
 */
interface TraversalMonitor {
    /** The interval of the monitor's rounds in milliseconds. */
    fun id(): Long

    /** Whether this round traverses the views, given whether the page drew or laid out since the last. */
    fun check(drawn: Boolean, laidOut: Boolean): MonitorResult

    /** Told of the activity that the monitored page now shows in. */
    fun onActivity(activity: Activity)

    /** Given what a round's traversal of [activity]'s views found for this monitor. */
    fun onTraversal(activity: Activity, collection: MeetConditionCollection) {}
}

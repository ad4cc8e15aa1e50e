package com.dalveren.app.tracking.trackingv3

/**
 * Tracking state of one screen or tab: its page type, the keys already reported as impressions
 * (so each shows once per visit) and extra params for its events.
 */
class TrackContext(@JvmField val pageType: String) {
    @JvmField
    val impressedKeys: MutableSet<String> = HashSet()

    val params: MutableMap<String, Any?> = HashMap()
}

package com.ixtefen.reactpush.track

/**
 * The events of updating bundles to a new manifest, sent to a [Tracker] as event [EVENT_ID]. Each
 * event's values are the error code (0 for success), the step ([TrackEvent] value, 0 for none)
 * and the time; its tags are the bundle name, a message and the url or detail involved.
 */
class UpdateTracker(private val tracker: Tracker) {

    private fun send(step: Int, name: String?, code: Int, message: String?, detail: String?) {
        tracker.track(
            EVENT_ID,
            listOf(code.toDouble(), step.toDouble(), System.currentTimeMillis().toDouble()),
            listOf(name ?: "", message ?: "", detail ?: ""),
        )
    }

    /** A step of one bundle's update ended with [code]. */
    fun reportEvent(event: TrackEvent, bundleName: String?, code: Int, message: String?, url: String?) {
        send(event.value, bundleName, code, message, url)
    }

    /** One bundle's download ended with [code]; [url] is where it came from. */
    fun reportResult(bundleName: String?, code: Int, message: String?, url: String?) {
        send(TrackEvent.DOWNLOAD_BUNDLES.value, bundleName, code, message, url)
    }

    /** The update failed with [code], without more detail. */
    fun reportError(code: Int) {
        send(0, null, code, null, null)
    }

    /** The update failed with [code]; [detail] lists what failed. */
    fun reportFailure(code: Int, message: String?, detail: String?) {
        send(0, null, code, message, detail)
    }

    companion object {
        const val EVENT_ID = 9035
    }
}

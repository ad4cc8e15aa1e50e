package com.ixtefen.reactpush.track

/**
 * Reports the end of an update to an [UpdateTracker]. [defaults] marks which arguments the caller
 * left out (bit 0 the code, bit 1 the message, bit 2 the detail); those take the values of a
 * successful update with nothing more to say: code 0, no message, no detail.
 */
object TrackReporter {
    @JvmStatic
    fun report(tracker: UpdateTracker, code: Int, message: String?, defaults: Int) {
        tracker.reportFailure(
            if (defaults and 1 != 0) 0 else code,
            if (defaults and 2 != 0) null else message,
            null,
        )
    }
}

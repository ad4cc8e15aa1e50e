package androidx.fragment

import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.trackerinternal.base.utils.ErrorCallback

/** The error callback TrackerHelper gives the monitor's event tracker: errors go to the monitor's log. */
class a_2 : ErrorCallback {
    override fun onError(t: Throwable) {
        LLog.error("TrackerHelper", "tracker error", t)
    }

    companion object {
        /** Whether web view loads are logged and counted for the usage report (off until set). */
        @JvmField
        var c = false
    }
}

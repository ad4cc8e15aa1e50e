package androidx.viewpager2

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * Holds the activity now in the foreground, as TopActivityTracker records it on resume and clears
 * it on pause; held weakly so a finished page can be collected.
 */
class TopActivityHolder {
    companion object {
        @JvmField
        @Volatile
        var current: WeakReference<Activity>? = null
    }
}

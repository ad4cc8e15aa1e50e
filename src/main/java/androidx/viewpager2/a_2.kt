package androidx.viewpager2

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * Holds the activity now in the foreground, as TopActivityTracker records it on resume and clears
 * it on pause; held weakly so a finished page can be collected.
 */
class a_2 {
    companion object {
        @JvmField
        @Volatile
        var h: WeakReference<Activity>? = null
    }
}

package androidx.window.layout

import android.app.Activity

/**
 * The device's window extension: a sets the one callback that hears every activity's layout
 * changes, b starts and c stops the layout reports for an activity.
 */
interface e {

    fun a(callback: a_2)

    fun b(activity: Activity)

    fun c(activity: Activity)

    /** Told of an activity's new layout. */
    interface a_2 {
        fun a(activity: Activity, newLayout: WindowLayoutInfo)
    }
}

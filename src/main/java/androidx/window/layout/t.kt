/*
 * Declares a flow of window layouts per activity; the companion keeps b, a settable d that starts
 * as d.a.
 */
package androidx.window.layout

import android.app.Activity
import kotlinx.coroutines.flow.Flow

internal interface t {

    fun a(activity: Activity): Flow<WindowLayoutInfo>

    companion object a_2 {

        init {
            t::class.simpleName
        }

        internal var b: d = d.a
    }
}

package androidx.window.layout

import android.app.Activity
import androidx.core.util.Consumer

/**
 * Where window layout updates come from: b registers a callback for an activity's layout, a removes
 * a callback from every activity it was registered for.
 */
interface s {

    fun b(activity: Activity, callback: Consumer<WindowLayoutInfo>)

    fun a(callback: Consumer<WindowLayoutInfo>)
}

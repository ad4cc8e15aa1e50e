package com.dalveren.react.modules.galleryview

import android.app.Dialog
import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.ixtefen.reactpush.v1.load.DispatchRunnable

/**
 * The React gallery's grid. React lays its views out only when JS changes them, so a layout the
 * grid asks for itself (its cells arriving) is run on the next main-loop turn
 * ([DispatchRunnable] kind 11), once however often it is asked for meanwhile.
 */
class GalleryView(context: Context) : RecyclerView(context) {
    @JvmField
    var layoutScheduled = false

    /** While set, the scheduled layout passes are skipped. */
    @JvmField
    var layoutSuspended = false

    /** The progress dialog shown over the grid while it works, if one is; dismissed by UnpackTaskRunnable type 7. */
    @JvmField
    var progressDialog: Dialog? = null

    override fun requestLayout() {
        super.requestLayout()
        if (!layoutScheduled) {
            layoutScheduled = true
            post(DispatchRunnable(this, 11))
        }
    }

    public override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
    }
}

package com.dalveren.app.ext

import android.app.Activity
import android.view.View

/**
 * Click listener chosen by kind. Kind 0 runs the given action with the clicked view; kind 1 takes a
 * page view (the reclaim-phone failure page) and closes its screen, back to the phone number entry;
 * any other kind takes a view and passes the tap on to it (the top part of an expanded dropdown
 * chip acts as the whole chip).
 */
class OnClickDispatcher(private val target: Any, private val kind: Int) : View.OnClickListener {

    constructor(action: (View) -> Unit, kind: Int) : this(action as Any, kind)

    @Suppress("UNCHECKED_CAST")
    override fun onClick(view: View) {
        when (kind) {
            0 -> (target as (View) -> Unit).invoke(view)
            1 -> ((target as View).context as? Activity)?.finish()
            else -> (target as View).performClick()
        }
    }
}

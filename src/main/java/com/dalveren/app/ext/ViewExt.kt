package com.dalveren.app.ext

import android.view.View

/**
 * Shows the view, or removes it from the layout (GONE) when [visible] is false.
 */
fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

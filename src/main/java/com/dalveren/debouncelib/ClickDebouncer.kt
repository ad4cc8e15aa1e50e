package com.dalveren.debouncelib

import android.view.View

/**
 * Passes on clicks of [view] to its listener, dropping those that come within the debounce interval
 * of the last one passed on.
 */
class ClickDebouncer @JvmOverloads constructor(
    private val view: View,
    private val debouncer: Debouncer = Debouncer(),
) {
    fun setListener(listener: View.OnClickListener) {
        view.setOnClickListener { clicked -> debouncer.run { listener.onClick(clicked) } }
    }
}

package com.dalveren.shopeetracker.interfaces

import com.dalveren.shopeetracker.duration.DurationManager

/** Hands a page token to the tracker on its data thread; kind 1 is the current page's id. */
class TokenTask(private val token: String, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            1 -> DurationManager.currentPageId = token
        }
    }
}

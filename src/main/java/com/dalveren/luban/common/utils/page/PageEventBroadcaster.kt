/*
 * Holds a copy-on-write set of page event listeners, and adding the same instance twice keeps one
 * entry.
 */
package com.dalveren.luban.common.utils.page

import java.util.concurrent.CopyOnWriteArraySet

object PageEventBroadcaster : PageEventListener {
    val listeners = CopyOnWriteArraySet<PageEventListener>()

    fun addListener(listener: PageEventListener) {
        listeners.add(listener)
    }
}

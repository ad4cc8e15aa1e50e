package com.dalveren.luban.module.fullload.business.gesture

/**
 * Told of the user's gestures on a page while its full load is measured: a touch down, and a move
 * (a scroll of more than 30 px or a fling), after which the page counts as interacted with.
 */
interface GestureListener {
    fun onDown()

    fun onMove()
}

package com.dalveren.luban.litewindow

/**
 * Told when a lite window is shown and when it goes away: maybeShowAgain is true when its display
 * time ran out (the owner may add it again), false when it was removed on purpose.
 */
interface IWindowStatus {
    fun onWindowShow(liteWindow: LiteWindow)

    fun onWindowDismiss(liteWindow: LiteWindow, maybeShowAgain: Boolean)
}

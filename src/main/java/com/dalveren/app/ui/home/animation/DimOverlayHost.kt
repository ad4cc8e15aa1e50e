package com.dalveren.app.ui.home.animation

/** A screen that shades its bars while a page's menu is open. */
interface DimOverlayHost {
    /** The menu opened (shade in the theme colour) or closed (shades hidden). */
    fun onStateChanged(isMenuOpened: Boolean, themeColor: Int)
}

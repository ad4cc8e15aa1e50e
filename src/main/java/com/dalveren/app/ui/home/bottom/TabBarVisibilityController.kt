package com.dalveren.app.ui.home.bottom

import com.dalveren.react.sdk.bridge.protocol.ShowHideHomeTabBarRequest

/** The home screen's bottom tab bar, shown or hidden at a page's request. */
interface TabBarVisibilityController {
    fun showHideHomeTabBar(request: ShowHideHomeTabBarRequest?, callback: TabBarAnimationCallback)
}

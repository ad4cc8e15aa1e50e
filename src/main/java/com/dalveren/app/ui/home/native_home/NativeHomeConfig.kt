package com.dalveren.app.ui.home.native_home

import com.dalveren.app.ui.home.tabcontroller.TabController

/**
 * Settings of the native home page.
 */
object NativeHomeConfig {
    /** The React Native module behind the native home: the home entrance of the tab bar. */
    @JvmStatic
    fun getRnModuleName(): String = TabController.getEntranceTabKey()
}

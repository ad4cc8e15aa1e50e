package com.dalveren.base.react

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

/** A plugin's React Native view managers. */
interface ReactViewProvider {
    fun createViewManagers(context: ReactApplicationContext): MutableList<ViewManager<*, *>>
}

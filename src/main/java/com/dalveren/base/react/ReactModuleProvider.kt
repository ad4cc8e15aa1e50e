package com.dalveren.base.react

import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

/** A plugin's React Native modules. */
interface ReactModuleProvider {
    fun createNativeModules(context: ReactApplicationContext): MutableList<NativeModule>

    /** The plugin's view managers; none unless the plugin has its own views. */
    fun provideViewManagers(context: ReactApplicationContext): List<ViewManager<*, *>> = emptyList()
}

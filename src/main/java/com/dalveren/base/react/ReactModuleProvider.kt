package com.dalveren.base.react

import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext

/** A plugin's React Native modules. */
interface ReactModuleProvider {
    fun createNativeModules(context: ReactApplicationContext): MutableList<NativeModule>
}

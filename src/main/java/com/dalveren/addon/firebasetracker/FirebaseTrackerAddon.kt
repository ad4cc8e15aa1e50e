package com.dalveren.addon.firebasetracker

import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager

/**
 * The Firebase tracker add-on: the app's Firebase event tracker as React Native reaches it. It asks
 * nothing of its implementations.
 */
interface FirebaseTrackerAddon {

    class FirebaseTrackerReactPackage(private val addon: FirebaseTrackerAddon) : ReactPackage {
        override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> = emptyList()

        override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> =
            emptyList()
    }
}

package com.dalveren.base.react

import com.facebook.react.ReactPackage

/** A plugin's React Native packages, added to the app's React instance. */
interface ReactProvider {
    fun provideReactPackages(): List<ReactPackage>
}

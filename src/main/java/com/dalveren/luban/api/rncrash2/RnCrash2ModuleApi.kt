package com.dalveren.luban.api.rncrash2

import com.facebook.react.ReactPackage

/** The React Native crash monitor (second version). */
interface RnCrash2ModuleApi {
    /** Collects the crash that JavaScript sent as portal JSON [data] and reports it. */
    fun collectAndReport(data: String)

    /** The React Native package of the monitor's JS bridge; null when the monitor has none. */
    fun provideRNCrashFeaturesReactPackage(): ReactPackage? = null
}

package com.dalveren.luban.api.custom

import com.facebook.react.ReactPackage

/** The custom-event monitor. */
interface CustomModuleApi {
    /** A new event of [customEventType], which its [CustomEvent.report] hands to this monitor; null when events are off. */
    fun newEvent(customEventType: Int): CustomEvent?

    /** A new app session began: a module that counts its events starts afresh; others ignore it. */
    fun startNewSession(clearEvents: Boolean, resetSampling: Boolean) {}

    /** The React Native package of the monitor's JS bridge; null when the monitor has none. */
    fun provideCustomFeaturesReactPackage(): ReactPackage? = null
}

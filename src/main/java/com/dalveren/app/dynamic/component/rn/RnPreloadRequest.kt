package com.dalveren.app.dynamic.component.rn

/** A React Native module whose bundles should be loaded before the module is shown. */
data class RnPreloadRequest(val moduleName: String)

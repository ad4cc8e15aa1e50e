package com.dalveren.addon.dynamicfeatures

/** The app's one dynamic-feature provider, set by PluginManager when it starts. */
object DynamicFeatureHolder {
    lateinit var provider: DynamicFeatureProvider
}

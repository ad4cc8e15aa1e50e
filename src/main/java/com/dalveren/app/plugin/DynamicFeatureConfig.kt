package com.dalveren.app.plugin

/**
 * Settings for loading a plugin as a dynamic feature module. The fields are only stored here;
 * progress may be null, and hideCancelButton defaults to false.
 */
data class DynamicFeatureConfig(
    val moduleName: String,
    val trigger: Int,
    val progress: Int?,
    val hideCancelButton: Boolean = false,
)

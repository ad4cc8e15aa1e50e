/*
 * Immutable per-plugin dynamic-feature settings: a module name, two integers, and a hide-cancel
 * flag that defaults to false.
 */
package com.dalveren.app.plugin

data class DynamicFeatureConfig(
    @JvmField val moduleName: String,
    @JvmField val trigger: Int,
    @JvmField val progress: Int?,
    @JvmField val hideCancelButton: Boolean = false,
)

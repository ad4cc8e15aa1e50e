package com.dalveren.app.data.store.setting

import com.google.gson.annotations.SerializedName

/**
 * Sampling of the React pre-render reports from the setting config: the percentage (0 to 100) of
 * events reported. The default reports none.
 */
data class ReactPreloadTrackingConfig(
    @SerializedName("sample_rate")
    val sampleRate: Int = 0,
)

package com.dalveren.app.data.store.setting

import com.google.gson.annotations.SerializedName

/** MMKV files larger than mmkvTrimFileSizeThreshold bytes are trimmed, at most once per interval. */
data class MMKVOptimizationConfig(
    @SerializedName("mmkv_trim_time_interval_in_hours")
    val mmkvTrimTimeIntervalInHours: Long = 24,
    @SerializedName("mmkv_trim_file_size_threshold")
    val mmkvTrimFileSizeThreshold: Long = 1024 * 1024
)

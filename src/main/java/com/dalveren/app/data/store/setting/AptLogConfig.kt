package com.dalveren.app.data.store.setting

import com.google.gson.annotations.SerializedName

/**
 * The app log (APT log) settings from the setting config. Sizes are in KB and times in minutes;
 * a config without them gives these defaults, with logging off.
 */
data class AptLogConfig(
    @SerializedName("enabled")
    val isEnabled: Boolean = false,
    @SerializedName("file_split_size_threshold")
    val fileSplitSizeThreshold: Long = 512,
    @SerializedName("file_split_time_threshold")
    val fileSplitTimeThreshold: Long = 60,
    @SerializedName("file_clean_time_threshold")
    val fileCleanTimeThreshold: Long = 7 * 24 * 60,
    @SerializedName("file_upload_cool_down_time")
    val fileUploadCoolDownTime: Long = 30,
    @SerializedName("max_size_for_single_event")
    val maxSizeForSingleEvent: Long = 16,
    @SerializedName("total_log_size_threshold_with_compression")
    val totalLogSizeThresholdWithCompression: Long = 10 * 1024,
)

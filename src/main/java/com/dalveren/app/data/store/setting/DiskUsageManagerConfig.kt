package com.dalveren.app.data.store.setting

import com.google.gson.annotations.SerializedName

/**
 * The disk usage manager settings from the setting config ("disk_usage_manager_config"). Storage
 * counts as low when the used share passes maxTotalStorageSizeByPercentage or the free share falls
 * under maxAvailableStorageSize (both fractions); cleanups are at least
 * minimumHoursUntilNextCleanup apart. Callbacks named in disabledCleanupCallbacks are not
 * registered.
 */
data class DiskUsageManagerConfig(
    @SerializedName("max_available_storage_size")
    val maxAvailableStorageSize: Double = 0.1,
    @SerializedName("max_total_storage_size_by_percentage")
    val maxTotalStorageSizeByPercentage: Double = 0.9,
    @SerializedName("minimum_hours_until_next_cleanup")
    val minimumHoursUntilNextCleanup: Long = 24,
    @SerializedName("disabled_cleanup_callbacks")
    val disabledCleanupCallbacks: List<String> = emptyList(),
    @SerializedName("mmkv_optimization_config")
    val mmkvOptimizationConfig: MMKVOptimizationConfig = MMKVOptimizationConfig(),
    @SerializedName("webview_cache_config")
    val webviewCacheConfig: WebviewCacheConfig = WebviewCacheConfig()
)

package com.dalveren.diskusagemanager.config

import com.dalveren.diskusagemanager.data.CleanupSummary
import java.util.concurrent.TimeUnit

/**
 * When the disk usage manager cleans. Storage counts as low when the used share of the device's
 * storage is above [maxTotalStorageSizePercentage] (a fraction, 0.9 = 90%) or the free space is
 * under [disSpaceLeft] bytes. Two cleanup passes are at least [minDefaultWindow] ms apart; the
 * periodic one runs every [defaultWindow] ms. [summaryCallback] gets what each pass cleaned.
 */
class CleanupConfig(
    val maxAvailableStorageSizePercentage: Double,
    val maxTotalStorageSizePercentage: Double,
    val defaultWindow: Long,
    val minDefaultWindow: Long,
    val summaryCallback: ((CleanupSummary) -> Unit)? = null,
    val apiType: Int = API_TYPE_FILE_WALK,
    val disSpaceLeft: Long = 0L
) {
    val warningStoragePercentage: Double
        get() = maxTotalStorageSizePercentage

    val cleanupCooldown: Long
        get() = minDefaultWindow

    val cleanupCooldownTimeUnit: TimeUnit
        get() = TimeUnit.MILLISECONDS

    companion object {
        /** Folder sizes are summed file by file when no size provider is set. */
        const val API_TYPE_FILE_WALK = 0

        /** Folder sizes come only from the size provider. */
        const val API_TYPE_PROVIDER = 1
    }
}

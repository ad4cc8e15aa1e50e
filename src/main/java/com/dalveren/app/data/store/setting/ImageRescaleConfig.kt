package com.dalveren.app.data.store.setting

import com.google.gson.annotations.SerializedName
import java.util.TreeSet

/**
 * Image rescaling settings from the setting config: the preset sizes image requests are rounded
 * to, the rounding mode, and the image domains and React pages where rescaled urls are used. Empty
 * lists fall back to [DEFAULT]'s.
 */
data class ImageRescaleConfig(
    @SerializedName("round_logic")
    val roundLogic: Int = 2,
    @SerializedName("rounding_logic_experiment_pages")
    val roundingLogicExperimentPageSet: Set<String> = emptySet(),
    @SerializedName("whitelist_rn_pages")
    val whitelistRNPages: List<String> = emptyList(),
    @SerializedName("supported_domains_cf")
    val supportedDomainsCf: List<String> = emptyList(),
    @SerializedName("supported_domains_mms")
    val supportedDomainsMms: List<String> = emptyList(),
    @SerializedName("supported_domains_mms_pattern")
    val supportedDomainsMmsPattern: List<String> = emptyList(),
    @SerializedName("preset_sizes")
    val presetSizes: List<Int> = DEFAULT_PRESET_SIZES,
    @SerializedName("resize_tolerance_ratio")
    val resizeToleranceRatio: Double = 0.1,
) {
    /** The positive preset sizes in order; the default sizes when none is positive. */
    val processedPresetSizeSet: TreeSet<Int>
        get() {
            val sizes = TreeSet(presetSizes.filter { it > 0 })
            return if (sizes.isEmpty()) TreeSet(DEFAULT_PRESET_SIZES) else sizes
        }

    companion object {
        private val DEFAULT_PRESET_SIZES = listOf(120, 240, 360, 480, 640, 720, 960, 1080, 1280)

        @JvmField
        val DEFAULT = ImageRescaleConfig()
    }
}

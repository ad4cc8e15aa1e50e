/*
 * Picks the URL rewriter from a feature toggle, snaps requested rescale sizes to the configured
 * preset sizes, and derives a page id from a BaseContext. closestPresetSize uses
 * processedPresetSizeSet through sorted-set calls (ceiling, floor, lower, higher). It clamps sizes
 * outside the set's range to its ends before it applies the mode.
 */
package com.dalveren.app.util.imagerescale

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.util.featuretoggle.FeatureToggle2
import com.dalveren.core.context.BaseContext
import com.dalveren.luban.common.utils.page.ActivePageInfo
import com.dalveren.luban.common.utils.page.PageUtils
import com.dalveren.luban.toggle.FeatureToggles
import kotlin.math.abs

object ImageRescaleUtils {
    /**
     * Chosen on first access; a later toggle change does not switch the rewriter.
     */
    val strategyProvider by lazy {
        if (FeatureToggle2.isEnabledOrDefault("android_image_rescale_use_mms", false)) {
            MmsImageRewriter()
        } else {
            ThumbnailUrlRewriter()
        }
    }

    /**
     * 将缩容尺寸对齐到预设尺寸
     * @param mode 0 向上取对齐，1 向下取对齐，3 在可接受范围（ratio）内向下取对齐，否则向上取对齐，其他取最接近的尺寸
     * @return size <= 0 时返回 0
     */
    @JvmStatic
    fun closestPresetSize(mode: Int, size: Int): Int {
        if (size <= 0) {
            return 0
        }
        val config = ShopeeApplication.getInstance().appComponent!!.settingConfigStore().imageRescaleConfig
        val validSet = config.processedPresetSizeSet
        if (validSet.contains(size)) {
            return size
        } else if (size > validSet.last()) {
            return validSet.last()
        } else if (size < validSet.first()) {
            return validSet.first()
        }
        // By here the size lies strictly between the first and last presets and is not one of
        // them, so lower and higher both exist. With presets {100, 200, 400} and size 250, mode 0
        // gives 400, mode 1 gives 200, and the default gives 200 because 50 <= 150.
        return when (mode) {
            0 -> validSet.ceiling(size)
            1 -> validSet.floor(size)
            3 -> {
                val ratio = config.resizeToleranceRatio
                val target = validSet.lower(size)
                // Example: size 250, lower 200, ratio 0.25 gives (250-200)/250 = 0.2 < 0.25, so
                // 200; with ratio 0.1 it gives 400.
                return if (((size - target).toDouble() / size) < ratio) target else validSet.higher(size)
            }
            else -> {
                val higher = validSet.higher(size)
                val d1 = abs(higher - size)
                val lower = validSet.lower(size)
                // Ties go to the lower preset.
                return if (abs(lower - size) <= d1) lower else higher
            }
        }
    }

    @JvmStatic
    fun resolvePageId(context: BaseContext): String {
        // For React contexts the page id comes from the current page tracker, with the prefix that
        // PageTrackingResolver.recordPage adds stripped.
        return if (context.name == "react_context") {
            if (FeatureToggles.useActivePageInfo) {
                ActivePageInfo
            } else {
                PageUtils
            }.pageId.removePrefix("shopee/")
        } else {
            context.name
        }
    }
}

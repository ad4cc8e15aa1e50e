package com.dalveren.app.util.imagerescale

import com.dalveren.app.util.featuretoggle.FeatureToggle2

/**
 * 图片 url 重写器，用于接入图片缩容
 */
abstract class ImageUrlRewriter {
    /**
     * @param oriUrl 原始 url
     * @param skipDomainCheck 是否跳过域名匹配判断
     * @param width 缩容宽度
     * @param height 缩容高度
     */
    abstract fun rewriteUrl(oriUrl: String, skipDomainCheck: Boolean, width: Int, height: Int): String

    /**
     * Evaluated once per instance on first read; the toggle defaults to true.
     */
    val rnEnabled by lazy {
        FeatureToggle2.isEnabledOrDefault("android_enable_image_rescale_rn", true)
    }
}

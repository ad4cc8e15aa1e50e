/*
 * Produces image cache keys from the request url, rewriting the url to a preset size only for
 * React Native pages on a whitelist. getCacheKey picks a rounding logic from the image rescale
 * config and maps the requested width and height to preset sizes. It then asks the strategy
 * provider to rewrite the url. getCacheKeyForContext keys by the resolved page id instead.
 */
package com.dalveren.app.application.shopeetask

import com.facebook.react.uimanager.ThemedReactContext
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.setting.ImageRescaleConfig
import com.dalveren.app.react.ReactActivity2 as ReactActivity
import com.dalveren.app.util.featuretoggle.FeatureToggle2
import com.dalveren.app.util.imagerescale.ImageRescaleFlags
import com.dalveren.app.util.imagerescale.ImageRescaleUtils
import com.dalveren.core.context.BaseContext
import com.dalveren.core.imageloader.CacheKeyGenerator
import com.dalveren.core.imageloader.ImageResizeRequest

class ImageRescaleInterceptor : CacheKeyGenerator {

    override fun getCacheKey(imageRequest: ImageResizeRequest): String {
        /**
         * Round Logic Experiment Code
         */
        val config = ShopeeApplication.getInstance().appComponent!!.settingConfigStore().imageRescaleConfig
        var logic = config.roundLogic

        // When the flag is set, rounding logic 3 replaces the configured one in three cases: pages
        // in the experiment set, any page when the set holds a "*" entry, and react_context roots
        // when the set holds an AllRNPages entry.
        if (ImageRescaleFlags.alwaysFalse) {
            val pageId = ImageRescaleUtils.resolvePageId(imageRequest.baseContext)
            val rootContext = imageRequest.baseContext
            val experimentPageSet = config.roundingLogicExperimentPageSet
            if (
                pageId !in emptySet<String>() && (
                    experimentPageSet.contains("*") ||
                    pageId in experimentPageSet ||
                    (experimentPageSet.contains("AllRNPages") && rootContext.name == "react_context"))
            ) {
                logic = 3
            }
        }

        /**
         * Rescale
         */
        val preset_w = ImageRescaleUtils.closestPresetSize(logic, imageRequest.width)
        val preset_h = ImageRescaleUtils.closestPresetSize(logic, imageRequest.height)
        val strategy = ImageRescaleUtils.strategyProvider
        val context = imageRequest.context
        val url = imageRequest.url
        val hasRequestOptions = imageRequest.requestOptions != null
        // Rescaling is on unless the disable toggle is set. The url also comes back unchanged when
        // the toggle is set, when the context is not a ThemedReactContext in a ReactActivity, or
        // when rnEnabled is false.
        if (!FeatureToggle2.isEnabledOrDefault("com_dalveren_app_util_imagerescale_disable", false)) {
            if (context is ThemedReactContext && context.currentActivity is ReactActivity && strategy.rnEnabled) {
                val pageName = if (context is ThemedReactContext && context.currentActivity is ReactActivity) {
                    (context.currentActivity as ReactActivity).pageName
                } else {
                    ""
                }
                val whitelistRNPages = ShopeeApplication.getInstance().appComponent!!.settingConfigStore().imageRescaleConfig.whitelistRNPages
                // An empty stored whitelist means the default whitelist applies. For example, with
                // pages ["home"], a request from pageName "cart" keeps its url, while ["*"] lets
                // every RN page through to the rewrite.
                val pages = if (whitelistRNPages.isEmpty()) ImageRescaleConfig.DEFAULT.whitelistRNPages else whitelistRNPages
                // Only pages on the whitelist (or a "*" entry) get a rescaled url
                if (pages.none { it == "*" || it == pageName }) {
                    return url
                }
                return strategy.rewriteUrl(url, hasRequestOptions, preset_w, preset_h)
            }
        }
        return url
    }

    override fun getCacheKeyForContext(baseContext: BaseContext): String {
        return ImageRescaleUtils.resolvePageId(baseContext)
    }
}

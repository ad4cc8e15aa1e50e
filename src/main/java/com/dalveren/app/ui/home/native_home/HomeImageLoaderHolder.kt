/*
 * Lazily creates a single image loader for the native home screen. It derives a named core context
 * and builds a loader config, swapping in a custom disk-cache executor when a remote toggle
 * allows. It then passes that config into the context given to ImageLoaderManager, and all of this
 * runs on the first read of imageLoader.
 */
package com.dalveren.app.ui.home.native_home

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.application.shopeetask.AlphaLaunchConfig
import com.dalveren.app.util.ImageLoaderProvider
import com.dalveren.app.util.featuretoggle.FeatureToggle2
import com.dalveren.core.imageloader.ExecutorInfo
import com.dalveren.core.imageloader.ImageLoaderManager
import com.dalveren.sdk.util.SdkUtil

object HomeImageLoaderHolder {

    @JvmStatic
    val imageLoader by lazy {
        // coreContext must be non-null by the first read, or the !! throws. The lazy then stays
        // uninitialized, so the next read retries the whole block.
        val coreContext = ShopeeApplication.getInstance().coreContext!!
            .createContext("com.dalveren.app.application.ShopeeApplication.native_home", "native home")

        val newBuilder = ImageLoaderProvider.createConfigBuilder(null)
        AlphaLaunchConfig.getInstance(ShopeeApplication.getInstance())

        // The toggle defaults to true, so the executor is replaced unless it is explicitly turned
        // off.
        if (
            FeatureToggle2.isEnabledOrDefault(
                "android_enable_replace_glide_disk_executor",
                true
            )
        ) {
            val executorInfo = ExecutorInfo(
                "shopee_disk_cache",
                Runtime.getRuntime().availableProcessors() + 1,
                1000L
            )
            newBuilder.diskCacheExecutor = executorInfo
        }
        // This is logged whether or not the executor was replaced.
        SdkUtil.logDebugService("HomeImageLoaderUtil", "ReplaceGlideDiskCacheExecutor")

        ImageLoaderManager.getImageLoader(
            coreContext.newBuilder().apply { setImageLoaderConfig(newBuilder.build()) }.build()
        )
    }
}

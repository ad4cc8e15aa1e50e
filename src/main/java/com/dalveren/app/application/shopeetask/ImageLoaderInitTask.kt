/*
 * Sets up the Glide-based image loader at startup. It reads the disk cache size and the
 * OkHttp-cache toggle, installs an ImageLoaderConfig that uses ImageRescaleInterceptor, and hooks
 * Glide load events up to the monitor registry. It then looks up the image and network module APIs
 * and creates the loader through GlideLoaderFactory. Finally it warms the loader up and, unless a
 * toggle turns it off, preloads the home loader engine.
 */
package com.dalveren.app.application.shopeetask

import com.google.android.exoplayer2.MergeLoadSwitch
import com.google.android.play.core.splitinstall.j0
import com.dalveren.app.apm.LuBanMgr
import com.dalveren.app.apm.image.glide.GlideImageModule
import com.dalveren.app.apm.image.glide.listener.GlideImageLoadListener
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.ui.home.native_home.HomeImageLoaderHolder
import com.dalveren.app.util.featuretoggle.FeatureToggle2
import com.dalveren.app.util.imagerescale.PageTrackingResolver
import com.dalveren.core.context.ContextConfig
import com.dalveren.core.imageloader.DiskCacheInfo
import com.dalveren.core.imageloader.ImageLoaderConfig
import com.dalveren.core.imageloader.ImageLoaderManager
import com.dalveren.core.imageloader.glide.GlideLoaderFactory
import com.dalveren.glide.monitor.GlideEventRegistry
import com.dalveren.luban.api.image.ImageModuleApi
import com.dalveren.luban.api.network.NetworkModuleApi
import com.dalveren.luban.common.spear.SpearLoader
import com.dalveren.luban.common.spear.SpearRegistry
import com.dalveren.luban.common.utils.context.AppContextHolder
import java.util.Objects

class ImageLoaderInitTask(application: ShopeeApplication?) : StartupTask("ShopeeImageLoaderTaskV2", true, application) {
    override fun execute(processName: String) {
        val app = application
        val cacheSize = app.appComponent!!.settingConfigStore().glideImageDiskCacheSize
        // The toggle is read only once; the same value is stored in j0.j and later passed to
        // GlideImageModule, so both use one setting for the whole run.
        val disableOkHttpCache = FeatureToggle2.isEnabledOrDefault("android_image_loader_disable_okhttp_cache", false)
        j0.j = disableOkHttpCache
        val infoProvider = DiskCacheInfo(cacheSize)
        val rescaleProvider = ImageRescaleInterceptor()
        // The rescale interceptor goes in as the sixth argument, next to the disk cache size info,
        // and the other slots are left null.
        val imageLoaderConfig = ImageLoaderConfig(null, null, infoProvider, null, null, rescaleProvider)
        val contextBuilder = ContextConfig<ImageLoaderConfig>("image_loader_config", imageLoaderConfig)
        ImageLoaderManager.imageLoaderConfig = contextBuilder.value as ImageLoaderConfig
        com.bumptech.glide.GlideTrackers.Holder.INSTANCE.monitorCallback = GlideEventRegistry.listener
        val loadListener = GlideImageLoadListener()
        // Listeners are stored under their class name as the key, so another
        // GlideImageLoadListener would use this same entry.
        GlideEventRegistry.listeners.put(GlideImageLoadListener::class.java.name, loadListener)
        // Reading value forces the Glide monitor to be created now, and a NullPointerException is
        // thrown at once if it yields null.
        Objects.requireNonNull(LuBanMgr.glideMonitor.value)

        // The lookup tries SpearLoader first and ignores its errors. If that gives null, debug
        // builds require a registered provider of the right type and throw otherwise. Release
        // builds try the provider quietly and may end up with null.
        var imageModuleResult: Any? = null
        try {
            imageModuleResult = SpearLoader.load(ImageModuleApi::class.java)
        } catch (t: Throwable) {
            // fall back to the registered provider below
        }
        if (imageModuleResult == null) {
            if (AppContextHolder.isDebug) {
                val provided = SpearRegistry.providers[ImageModuleApi::class.java]?.invoke()
                imageModuleResult = provided as? ImageModuleApi
                    ?: throw RuntimeException(
                        "get " + ImageModuleApi::class.java.simpleName +
                            " before init, please check your init logic, and ensure deploy by reflect in SpearCollector"
                    )
            } else {
                try {
                    val provided = SpearRegistry.providers[ImageModuleApi::class.java]?.invoke()
                    imageModuleResult = provided as? ImageModuleApi
                } catch (t: Throwable) {
                }
            }
        }
        val imageModuleApi = imageModuleResult as ImageModuleApi?

        var networkModuleResult: Any? = null
        // The network module API is looked up in the same order as the image module API above.
        try {
            networkModuleResult = SpearLoader.load(NetworkModuleApi::class.java)
        } catch (t: Throwable) {
            // fall back to the registered provider below
        }
        if (networkModuleResult == null) {
            if (AppContextHolder.isDebug) {
                val provided = SpearRegistry.providers[NetworkModuleApi::class.java]?.invoke()
                networkModuleResult = provided as? NetworkModuleApi
                    ?: throw RuntimeException(
                        "get " + NetworkModuleApi::class.java.simpleName +
                            " before init, please check your init logic, and ensure deploy by reflect in SpearCollector"
                    )
            } else {
                try {
                    val provided = SpearRegistry.providers[NetworkModuleApi::class.java]?.invoke()
                    networkModuleResult = provided as? NetworkModuleApi
                } catch (t: Throwable) {
                }
            }
        }
        val networkApi = networkModuleResult as NetworkModuleApi?

        val glideImageModule = GlideImageModule(disableOkHttpCache)
        ImageLoaderManager.initialize(GlideLoaderFactory(app, glideImageModule))
        // The merge-load switch is copied once at startup, so later changes to
        // MergeLoadSwitch.enabled do not reach the manager.
        ImageLoaderManager.useMergeLoadImpl = MergeLoadSwitch.enabled
        // Warm-up runs after initialize so that it uses the configured loader, and a null result
        // throws.
        Objects.requireNonNull(ImageLoaderWarmer.warmUp(ShopeeApplication.getInstance()))
        // Preloading is on unless the toggle turns it off.
        if (FeatureToggle2.isEnabledOrDefault("android_enable_preload_glide_engine", true)) {
            HomeImageLoaderHolder.imageLoader.loaderEngine.preload()
        }

        com.bumptech.glide.GlideTrackers.Holder.INSTANCE.pageRecorder = PageTrackingResolver
    }
}

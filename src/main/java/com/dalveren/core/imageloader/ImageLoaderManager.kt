package com.dalveren.core.imageloader

import com.ixtefen.android.appkit.logging.AppLogger
import com.bumptech.glide.report.ImageErrorReporter
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.core.context.BaseContext
import com.dalveren.core.imageloader.glide.GlideLoaderFactory
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

object ImageLoaderManager {

    @Volatile
    private lateinit var engineFactory: ImageLoaderFactory

    /** The app's image loader settings, set by the image loader start task. */
    @JvmStatic
    var imageLoaderConfig: ImageLoaderConfig? = null

    internal var errorListener: ImageErrorReporter? = null

    /** Whether loads go through the merged load implementation; set by the image loader start task. */
    @JvmStatic
    var useMergeLoadImpl: Boolean = false

    private val imageLoaders = ConcurrentHashMap<String, ImageLoaderInstance>()

    internal val listeners = CopyOnWriteArrayList<ImageLoadListener>()

    /**
     * Initialize global image loader, must be called before any other interface
     */
    @JvmStatic
    fun initialize(
        engineFactory: ImageLoaderFactory
    ) {
        // Double-checked so only the first factory is kept; later calls are ignored, and @Volatile
        // makes the stored factory visible to other threads.
        if (!this::engineFactory.isInitialized) {
            synchronized(this) {
                if (!this::engineFactory.isInitialized) {
                    this.engineFactory = engineFactory
                }
            }
        }
    }

    @JvmStatic
    fun getImageLoader(context: BaseContext): ImageLoaderInstance {
        // A missing initialize is logged and the Glide factory is installed instead of the
        // exception escaping to the caller.
        try {
            if (!this::engineFactory.isInitialized) {
                throw IllegalStateException("ImageLoader need to initialize first")
            }
        } catch (error: Throwable) {
            AppLogger.logError("ImageLoaderManagerFixer", error)
            // Fall back to the Glide engine when no factory was set
            val app = ShopeeApplication.getInstance()
            initialize(GlideLoaderFactory(app, null))
        }
        // One instance per context.key; the second lookup inside the lock stops two threads from
        // both creating one.
        return imageLoaders[context.key] ?: synchronized(ImageLoaderManager::class.java) {
            // The config is read under "image_loader_config"; a missing or differently typed entry
            // passes null to the factory.
            imageLoaders[context.key] ?: ImageLoaderInstance(
                engineFactory.createLoader(
                    context.configs["image_loader_config"] as? ImageLoaderConfig,
                    context
                ),
                context
            ).also { imageLoaders[context.key] = it }
        }
    }
}

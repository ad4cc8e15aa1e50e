/*
 * Base for collectors that keep one ImageReportData per image URL and report it when a load
 * finishes. A single lazily built ImageMonitorPool in the companion is shared by every subclass.
 * Module APIs are resolved lazily through Spear, with a registry fallback. onLoadComplete turns a
 * Glide model into a URL, stamps the end and total time, sends the record to the image module on
 * an IO thread and removes it from the pool.
 */
package com.dalveren.glide.monitor.collector

import android.graphics.Bitmap
import android.net.Uri
import android.os.Build

import com.bumptech.glide.load.model.GlideUrl
import com.dalveren.luban.api.image.ImageModuleApi
import com.dalveren.luban.api.lcp.LcpModuleApi
import com.dalveren.luban.common.spear.SpearLoader
import com.dalveren.luban.common.spear.SpearRegistry
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.common.utils.lazy.LazyUtils
import com.dalveren.luban.module.image.data.ImageMonitorPool
import com.dalveren.luban.threads.ThreadPoolUtils

open class ImageMonitorCollector {

    // Resolves the module through Spear, falling back to its registered factory
    val imageModuleLazy: Lazy<ImageModuleApi?> = LazyUtils.createLazy {
        // Spear lookup failures are swallowed. In debug builds a null factory result throws out of
        // the lazy, while release builds yield null.
        var api: ImageModuleApi? = null
        try {
            api = SpearLoader.load(ImageModuleApi::class.java)
        } catch (e: Throwable) {
        }
        if (api == null) {
            if (AppContextHolder.isDebug) {
                api = SpearRegistry.factories[ImageModuleApi::class.java]?.invoke() as? ImageModuleApi
                if (api == null) {
                    throw RuntimeException(
                        "get ${ImageModuleApi::class.java.simpleName} before init, please check your init logic, and ensure deploy by reflect in SpearCollector"
                    )
                }
            } else {
                try {
                    api = SpearRegistry.factories[ImageModuleApi::class.java]?.invoke() as? ImageModuleApi
                } catch (e: Throwable) {
                }
            }
        }
        api
    }

    /**
     * Resolved the same way as imageModuleLazy, but for LcpModuleApi.
     */
    val lcpModuleLazy: Lazy<LcpModuleApi?> = LazyUtils.createLazy {
        var api: LcpModuleApi? = null
        try {
            api = SpearLoader.load(LcpModuleApi::class.java)
        } catch (e: Throwable) {
        }
        if (api == null) {
            if (AppContextHolder.isDebug) {
                api = SpearRegistry.factories[LcpModuleApi::class.java]?.invoke() as? LcpModuleApi
                if (api == null) {
                    throw RuntimeException(
                        "get ${LcpModuleApi::class.java.simpleName} before init, please check your init logic, and ensure deploy by reflect in SpearCollector"
                    )
                }
            } else {
                try {
                    api = SpearRegistry.factories[LcpModuleApi::class.java]?.invoke() as? LcpModuleApi
                } catch (e: Throwable) {
                }
            }
        }
        api
    }

    companion object {
        /**
         * The records GlideEventRegistry starts for each request URL, which the download and decode
         * steps complete.
         */
        @JvmField
        val poolHolder = BaseCollector

        /**
         * Created on first access, then shared through the companion by this class and all its
         * subclasses.
         */
        val imagePool: ImageMonitorPool by LazyUtils.createLazy {
            ImageMonitorPool()
        }
    }

    /**
     * Gives bytes per pixel from the bitmap config. ARGB_8888 gives 4.0 and RGB_565 gives 2.0, a
     * null bitmap gives 0.0, and any unlisted config gives -1.0.
     */
    fun bytesPerPixel(bitmap: Bitmap?): Double {
        if (bitmap == null) return 0.toDouble()

        // RGBA_F16 exists only from API 26, so older devices use the table without it.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            when (bitmap.config) {
                Bitmap.Config.ARGB_8888 -> 4.toDouble()
                Bitmap.Config.RGBA_F16 -> 8.toDouble()
                Bitmap.Config.RGB_565, Bitmap.Config.ARGB_4444 -> 2.toDouble()
                Bitmap.Config.ALPHA_8 -> 1.toDouble()
                else -> -1.toDouble()
            }
        } else {
            when (bitmap.config) {
                Bitmap.Config.ARGB_8888 -> 4.toDouble()
                Bitmap.Config.RGB_565, Bitmap.Config.ARGB_4444 -> 2.toDouble()
                Bitmap.Config.ALPHA_8 -> 1.toDouble()
                else -> -1.toDouble()
            }
        }
    }

    /**
     * Only GlideUrl, String and Uri models map to a URL. Anything else yields null, and
     * onLoadComplete then does nothing.
     */
    fun toUrl(any: Any?): String? {
        return when (any) {
            is GlideUrl -> any.toStringUrl()
            is String -> any
            is Uri -> any.toString()
            else -> null
        }
    }

    fun onLoadComplete(model: Any?) {
        val url = toUrl(model)
        if (url != null) {
            val data = imagePool.get(url)
            if (data != null) {
                data.endTime = System.currentTimeMillis()
                // Example: a createTime of 1000 and an endTime of 1800 give a totalCost of 800.
                data.totalCost = data.endTime - data.createTime

                // The report runs on an IO thread, possibly after the next line has removed the
                // pool entry; the captured record is still sent.
                ThreadPoolUtils.executeIO {
                    imageModuleLazy.value?.report(data)
                }
                imagePool.remove(url)
            }
        }
    }
}

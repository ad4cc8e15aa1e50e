/*
 * Serves as a shared Glide RequestListener that times decodes through ImageMonitorCollector2,
 * keyed by model.toString(). Memory-cache hits are also queued as an ImageDecodeTask on an IO
 * thread pool. Both callbacks return false, so Glide still delivers the result or error to the
 * target as usual.
 */
package com.dalveren.glide.monitor

import com.bumptech.glide.gifdecoder.GifDecoder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target as i
import com.dalveren.glide.monitor.collector.ImageDecodeTask
import com.dalveren.glide.monitor.collector.ImageMonitorCollector2
import com.dalveren.luban.threads.ThreadPoolUtils

class ImageLoadListener : RequestListener<Any> {
    companion object {
        @JvmField
        val instance = ImageLoadListener()
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: i<Any>?,
        isFirstResource: Boolean
    ): Boolean {
        model.toString()
        target.toString()
        // Requests whose model is a gif decoder are not tracked
        if (model != null && model is GifDecoder) {
            return false
        }
        // A failure while recording the failed load's time is swallowed, so it never changes the
        // false return.
        runCatching {
            ImageMonitorCollector2.recordDecodeTime(
                model.toString()
            )
        }.onFailure {
            "onLoadFailed, err: ${it.message}"
        }
        return false
    }


    override fun onResourceReady(
        resource: Any,
        model: Any?,
        target: i<Any>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        if (dataSource == null || model == null) return false
        // Gif decoder models skip timing here but still reach the memory-cache check below.
        if (model !is GifDecoder) {
            ImageMonitorCollector2.recordDecodeTime(
                model.toString()
            )
        }
        runCatching {
            // Only memory-cache hits are queued. The timestamp is taken now, in milliseconds as a
            // double, before the task runs on the IO pool.
            if (dataSource == DataSource.MEMORY_CACHE) {
                ThreadPoolUtils.executeIO(
                    ImageDecodeTask(
                        resource,
                        model,
                        target,
                        System.currentTimeMillis().toDouble()
                    )
                )
            }
        }.onFailure {
            "onResourceReady, err: ${it.message}"
        }
        return false
    }
}

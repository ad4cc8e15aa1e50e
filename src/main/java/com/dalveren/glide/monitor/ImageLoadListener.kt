package com.dalveren.glide.monitor

import com.bumptech.glide.gifdecoder.e
import com.bumptech.glide.load.a_2
import com.bumptech.glide.load.engine.q
import com.bumptech.glide.request.g
import com.bumptech.glide.request.target.Target as i
import com.dalveren.glide.monitor.collector.ImageDecodeTask
import com.dalveren.glide.monitor.collector.ImageMonitorCollector2
import com.dalveren.luban.threads.ThreadPoolUtils

/**
 * Holds no state, so the single shared instance can serve every request.
 */
class ImageLoadListener : g<Any> {
    companion object {
        @JvmField
        val instance = ImageLoadListener()
    }

    override fun f(
        e: q?,
        model: Any?,
        target: i<Any>?,
        isFirstResource: Boolean
    ) {
        model.toString()
        target.toString()
        // Requests whose model is a gif decoder are not tracked
        if (model != null && model is e) {
            return
        }
        // Collector errors are caught here so they never propagate out of this callback.
        runCatching {
            ImageMonitorCollector2.recordDecodeTime(
                model.toString()
            )
        }.onFailure {
            "onLoadFailed, err: ${it.message}"
        }
    }


    override fun g(
        resource: Any?,
        model: Any?,
        target: i<Any>?,
        dataSource: a_2?,
        isFirstResource: Boolean
    ) {
        // Nothing is recorded unless both the data source and the model are present.
        if (dataSource == null || model == null) return
        if (model !is e) {
            ImageMonitorCollector2.recordDecodeTime(
                model.toString()
            )
        }
        runCatching {
            // Only memory-cache hits queue an ImageDecodeTask, on the IO pool, stamped with the
            // current time in milliseconds as a Double.
            if (dataSource == a_2.MEMORY_CACHE) {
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
    }
}

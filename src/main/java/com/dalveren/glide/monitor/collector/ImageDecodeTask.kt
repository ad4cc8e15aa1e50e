/*
 * Finishes the monitor record for one completed Glide load on whatever thread runs it. It derives
 * a URL from the model and uses it as the key into the shared ImageMonitorCollector pool. If a
 * record is found, the task resets its per-load fields, fills in the displayed size, extra info
 * and resource byte size, and sets the times. It then sends the record to GlideEventRegistry and
 * removes it from the pool, so a record is only reported while it is still pooled.
 */
package com.dalveren.glide.monitor.collector

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.BaseRequestOptions
import com.bumptech.glide.request.SingleRequest
import com.bumptech.glide.request.target.Target as i
import com.bumptech.glide.request.target.ViewTarget
import com.dalveren.glide.monitor.GlideEventRegistry
import com.dalveren.glide.monitor.MonitorKeys
import com.dalveren.luban.base.reflect.ReflectUtil

class ImageDecodeTask(val resource: Any?, val model: Any?, val target: i<*>?, val endTime: Double) :
    Runnable {
    override fun run() {
        val url = GlideRequestHelper.toUrl(model)
        // With no URL there is no pool key, so the task ends without touching any record.
        if (url == null) {
            model.toString()
            return
        }
        val monitor = ImageMonitorCollector.poolHolder.pool().get(url)
        if (monitor != null) {
            // Flags are overwritten and timing fields reset to -1 or 0, so values left by earlier
            // events for this URL are not carried into this report.
            monitor.isPending = true
            monitor.isFailed = false
            monitor.isDecoded = false
            monitor.loadTime = -1.0
            monitor.cacheTime = -1.0
            monitor.ratio = 0.0
            monitor.downloadStartTime = -1L
            monitor.downloadEndTime = -1.0
            monitor.downloadTime = 0.0
            monitor.decodeStartTime = -1L
            monitor.decodeEndTime = -1L
            monitor.imageUrl = url
            try {
                // The size comes from the target's view when there is one; otherwise it comes from
                // the private width and height fields of a SingleRequest, read by reflection.
                if (target is ViewTarget<*, *>) {
                    val viewTarget = target as ViewTarget<*, *>
                    monitor.width = viewTarget.view.width
                    monitor.height = viewTarget.view.height
                } else {
                    val req = GlideRequestHelper.requestOf(target?.request)
                    if (req is SingleRequest<*>) {
                        // If the field is missing or null, the Int cast throws; the catch below
                        // swallows it, which leaves width and height unchanged and skips
                        // calculate.
                        val width = ReflectUtil.getField(
                            SingleRequest::class.java,
                            "width",
                            req
                        ) as Int
                        val height = ReflectUtil.getField(
                            SingleRequest::class.java,
                            "height",
                            req
                        ) as Int
                        monitor.width = width
                        monitor.height = height
                    }
                }
                monitor.calculate()
            } catch (t: Throwable) {
                ("getViewWH error!  " + t.message)
            }

            // This is a separate try block, so a failure while reading the size does not stop the
            // extra info from being filled, and the reverse also holds.
            try {
                val req = GlideRequestHelper.requestOf(target?.request)
                if (req is SingleRequest<*>) {
                    val options = ReflectUtil.getField(
                        SingleRequest::class.java,
                        "requestOptions",
                        req
                    ) as BaseRequestOptions<*>
                    monitor.fillExtraInfo(
                        options.options.get(MonitorKeys.extraInfoKey)
                    )
                }
            } catch (t: Throwable) {
                ("getExtraInfo error! " + t.message)
            }

            // Resource types other than these three leave imageSize unchanged.
            if (resource is Bitmap) {
                monitor.bytesPerPixel = ImageMonitorCollector2.bytesPerPixel(resource)
                monitor.imageSize = resource.byteCount
            } else if (resource is GifDrawable) {
                monitor.imageSize = resource.size
            } else if (resource is BitmapDrawable) {
                monitor.imageSize = resource.bitmap.byteCount
            }
            monitor.recordTime = endTime
            // For example, with startTime 1000.0 and endTime 1250.0, totalTime is 250.0.
            monitor.totalTime = endTime - monitor.startTime
            GlideEventRegistry.instance.notifyImageInfo(monitor)
            // Removing the record after notifying means a later task for the same URL finds no
            // record and reports nothing.
            ImageMonitorCollector.poolHolder.pool().remove(url)
        }
    }

}

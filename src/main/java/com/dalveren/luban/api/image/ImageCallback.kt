package com.dalveren.luban.api.image

/** Hears the stages of each image load: how long its download and its decode took. */
interface ImageCallback {
    enum class EventType {
        DOWNLOAD,
        DECODE
    }

    /** The [eventType] stage of [url] started at [startTime] and took [cost] ms. */
    fun onImageLoad(eventType: EventType, url: String, startTime: Long, cost: Long)
}

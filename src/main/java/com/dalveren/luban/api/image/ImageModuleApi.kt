package com.dalveren.luban.api.image

import com.bumptech.glide.load.Option
import com.dalveren.luban.common.observer.ListenerRegistry

/** The image-load monitor. */
interface ImageModuleApi {
    companion object {
        /** The Glide option that carries a request's URL down to its decoders. */
        @JvmField
        val GLIDE_URL: Option<String> = Option.memory("com.dalveren.luban.image.GLIDE_URL")
    }

    /** The callbacks told of each load stage; null when the monitor tells none. */
    val imageObserver: ListenerRegistry<ImageCallback>?

    /** Reports one finished image load. */
    fun report(data: ImageReportData)
}

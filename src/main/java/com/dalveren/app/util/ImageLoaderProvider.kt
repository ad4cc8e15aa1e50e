package com.dalveren.app.util

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.core.imageloader.ImageLoaderConfig
import com.dalveren.core.imageloader.ImageLoaderInstance
import com.dalveren.core.imageloader.ImageLoaderManager
import okhttp3.OkHttpClient

/**
 * The app's image loader: the one ImageLoaderManager keeps for the application's module context.
 */
object ImageLoaderProvider {

    @JvmStatic
    fun getImageLoader(): ImageLoaderInstance =
        ImageLoaderManager.getImageLoader(ShopeeApplication.getInstance().moduleContext)

    /** A config builder carrying the given client, or none when it is null. */
    @JvmStatic
    fun createConfigBuilder(okHttpClient: OkHttpClient?): ImageLoaderConfig.Builder {
        val builder = ImageLoaderConfig.Builder()
        okHttpClient?.let { builder.setOkHttpClient(it) }
        return builder
    }
}

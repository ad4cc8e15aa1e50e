package com.dalveren.core.imageloader.glide

import android.content.Context
import android.util.Log
import com.beeasy.renreren.R
import com.bumptech.glide.request.target.j
import com.google.android.exoplayer2.p
import com.dalveren.core.context.BaseContext
import com.dalveren.core.imageloader.ImageLoader
import com.dalveren.core.imageloader.ImageLoaderConfig
import com.dalveren.core.imageloader.ImageLoaderFactory

class GlideLoaderFactory(
        private val appContext: Context,
        private val glideImageLoader: GlideImageLoader?
) : ImageLoaderFactory() {

    /**
     * If j.c is already set, the exception is caught here. j.d is then left unchanged, and
     * construction still completes.
     */
    init {
        try {
            if (j.c) {
                throw IllegalArgumentException("You cannot set the tag id more than once or change the tag id after the first request has been made")
            }
            j.d = R.id.glide_view_target_tag
        } catch (exception: Exception) {
            Log.getStackTraceString(exception)
        }

        com.bumptech.glide.report.a_2.a = p.ERROR_REPORTER
    }

    /**
     * Every call builds a new loader. The factory itself holds no per-loader state.
     */
    override fun createLoader(loaderConfig: ImageLoaderConfig?, context: BaseContext): ImageLoader {
        return GlideImageLoader2(appContext, glideImageLoader, loaderConfig, context)
    }
}

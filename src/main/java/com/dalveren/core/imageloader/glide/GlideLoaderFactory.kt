package com.dalveren.core.imageloader.glide

import android.content.Context
import android.util.Log
import com.beeasy.renreren.R
import com.bumptech.glide.request.target.ViewTarget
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
     * If the view target tag id was already used, the exception is caught here. The tag id is
     * then left unchanged, and construction still completes.
     */
    init {
        try {
            // Throws once a request has used the tag id.
            ViewTarget.setTagId(R.id.glide_view_target_tag)
        } catch (exception: Exception) {
            Log.getStackTraceString(exception)
        }

        com.bumptech.glide.report.ImageErrorReporterHolder.reporter = p.ERROR_REPORTER
    }

    /**
     * Every call builds a new loader. The factory itself holds no per-loader state.
     */
    override fun createLoader(loaderConfig: ImageLoaderConfig?, context: BaseContext): ImageLoader {
        return GlideLoader(appContext, glideImageLoader, loaderConfig, context)
    }
}

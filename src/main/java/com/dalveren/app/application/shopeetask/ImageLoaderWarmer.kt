package com.dalveren.app.application.shopeetask

import android.content.Context
import com.bumptech.glide.Glide

/** Builds the Glide engine ahead of the first image request, so the first load does not pay for it. */
object ImageLoaderWarmer {
    fun warmUp(context: Context): Glide = Glide.get(context)
}

package com.dalveren.core.imageloader

import android.content.Context
import android.widget.ImageView
import com.dalveren.core.context.BaseContext
import com.dalveren.core.imageloader.mms.ImageIdInfo

/**
 * What a url resizer (CacheKeyGenerator) gets: the url to load and the size it will be shown at.
 * A side of 0 means "do not resize"; Int.MIN_VALUE stands for a side not known yet.
 */
class ImageResizeRequest(
    val context: Context,
    val baseContext: BaseContext,
    val url: String,
    val requestOptions: ImageIdInfo?,
    val width: Int,
    val height: Int,
    val imageView: ImageView?
)

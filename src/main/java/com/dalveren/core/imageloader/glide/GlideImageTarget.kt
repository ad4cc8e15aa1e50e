/*
 * Wraps a Glide Target as a BaseTarget; onResourceReady leaves the resource and glideTarget
 * untouched.
 */
package com.dalveren.core.imageloader.glide

import com.bumptech.glide.request.target.Target as i
import com.dalveren.core.imageloader.target.BaseTarget

internal class GlideImageTarget<T> constructor(val glideTarget: i<T>) :
    BaseTarget<T>() {

    override fun onResourceReady(resource: T) {

    }

}

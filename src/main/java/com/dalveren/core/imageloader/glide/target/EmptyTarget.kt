package com.dalveren.core.imageloader.glide.target

import com.dalveren.core.imageloader.target.ImageTarget

/** Handed back when a target could not be built: bound to no view, it ignores every callback. */
class EmptyTarget<T> : ImageTarget<T>(null) {
    override fun onResourceReady(resource: T) {}
}

package com.bumptech.glide.load.model

/**
 * This program's name for Glide's url model, GlideUrl: the model that string, uri and url loads
 * reach, so a loader registered for it fetches every remote image.
 */
typealias g = GlideUrl

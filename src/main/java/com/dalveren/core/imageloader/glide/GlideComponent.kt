package com.dalveren.core.imageloader.glide

/** Marks the pieces that configure the Glide engine (see GlideImageLoader, GlideComponents). */
interface GlideComponent

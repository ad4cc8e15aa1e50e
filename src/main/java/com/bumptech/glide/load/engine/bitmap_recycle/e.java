package com.bumptech.glide.load.engine.bitmap_recycle;

/** This program's name for Glide's pool that keeps nothing, used when no pool size is left. */
public final class e extends BitmapPoolAdapter {
}

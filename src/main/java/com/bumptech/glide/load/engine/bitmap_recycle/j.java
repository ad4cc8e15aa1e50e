package com.bumptech.glide.load.engine.bitmap_recycle;

/** This program's name for Glide's {@link LruBitmapPool} of the given size in bytes. */
public final class j extends LruBitmapPool {
    public j(long maxSize) {
        super(maxSize);
    }

    public j(int maxSize) {
        super(maxSize);
    }
}

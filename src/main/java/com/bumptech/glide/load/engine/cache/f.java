package com.bumptech.glide.load.engine.cache;

import android.content.Context;

/** This program's name for Glide's disk cache in the app's cache directory, by name and size. */
public final class f implements DiskCache.Factory {
    private final InternalCacheDiskCacheFactory factory;

    public f(Context context, String diskCacheName, long diskCacheSize) {
        factory = new InternalCacheDiskCacheFactory(context, diskCacheName, diskCacheSize);
    }

    @Override
    public DiskCache build() {
        return factory.build();
    }
}

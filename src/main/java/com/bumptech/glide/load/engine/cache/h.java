package com.bumptech.glide.load.engine.cache;

/** This program's name for a Glide {@link DiskCache}. */
public interface h extends DiskCache {
}

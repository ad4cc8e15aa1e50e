package com.bumptech.glide.load.engine.bitmap_recycle;

/** This program's name for Glide's {@link LruArrayPool} of the given size in bytes. */
public final class i implements ArrayPool {
    private final LruArrayPool pool;

    public i(int maxSize) {
        pool = new LruArrayPool(maxSize);
    }

    @Override
    public <T> void put(T array) {
        pool.put(array);
    }

    @Deprecated
    @Override
    public <T> void put(T array, Class<T> arrayClass) {
        pool.put(array, arrayClass);
    }

    @Override
    public <T> T get(int size, Class<T> arrayClass) {
        return pool.get(size, arrayClass);
    }

    @Override
    public <T> T getExact(int size, Class<T> arrayClass) {
        return pool.getExact(size, arrayClass);
    }

    @Override
    public void clearMemory() {
        pool.clearMemory();
    }

    @Override
    public void trimMemory(int level) {
        pool.trimMemory(level);
    }
}

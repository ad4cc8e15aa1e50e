package com.bumptech.glide.load.engine.executor;

/**
 * This program's names for Glide's executor factories: source loads (f, e), disk cache work
 * (d, c) and animations (b). The two-argument forms set the thread count and thread name.
 */
public final class a_2 {
    private a_2() {
    }

    public static GlideExecutor f(int threadCount, String name) {
        return GlideExecutor.newSourceBuilder().setThreadCount(threadCount).setName(name).build();
    }

    public static GlideExecutor e() {
        return GlideExecutor.newSourceExecutor();
    }

    public static GlideExecutor d(int threadCount, String name) {
        return GlideExecutor.newDiskCacheBuilder().setThreadCount(threadCount).setName(name).build();
    }

    public static GlideExecutor c() {
        return GlideExecutor.newDiskCacheExecutor();
    }

    public static GlideExecutor b() {
        return GlideExecutor.newAnimationExecutor();
    }
}

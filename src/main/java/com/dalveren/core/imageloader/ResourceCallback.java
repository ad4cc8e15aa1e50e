package com.dalveren.core.imageloader;

/**
 * Told when a load starts, when its resource is ready and (unless overridden, ignored) when it fails.
 */
public interface ResourceCallback<T> {
    void onResourceReady(T resource);

    void onLoadStarted();

    default void onLoadFailed() {
    }
}

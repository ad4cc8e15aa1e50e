package com.dalveren.core.imageloader;

/**
 * onResourceReady receives an Object, not T, so callers must cast it.
 */
public interface ResourceCallback<T> {
    void onResourceReady(Object resource);

    void onLoadStarted();
}

/*
 * Abstract base whose subclasses build an ImageLoader from an ImageLoaderConfig and a BaseContext.
 */
package com.dalveren.core.imageloader;

import com.dalveren.core.context.BaseContext;

import org.jetbrains.annotations.NotNull;

public abstract class ImageLoaderFactory {
    @NotNull
    abstract public ImageLoader createLoader(ImageLoaderConfig config, @NotNull BaseContext context);
}

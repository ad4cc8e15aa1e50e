/*
 * Derives string cache keys, one from a BaseContext and one from an ImageResizeRequest.
 */
package com.dalveren.core.imageloader;

import com.dalveren.core.context.BaseContext;

import org.jetbrains.annotations.NotNull;

public interface CacheKeyGenerator {
    @NotNull
    String getCacheKeyForContext(@NotNull BaseContext context);

    @NotNull
    String getCacheKey(@NotNull ImageResizeRequest request);
}

package com.dalveren.core.imageloader.glide;

import com.bumptech.glide.load.k;
import com.bumptech.glide.load.model.p;
import com.dalveren.core.imageloader.ExtraInfo;

import java.io.InputStream;

import okhttp3.Call;

import org.jetbrains.annotations.NotNull;

public interface GlideImageLoader extends GlideComponent {

    @NotNull
    k<String> getStringLoader();

    @NotNull
    k<ExtraInfo> getImageResourceLoader();

    @NotNull
    k<String> getUrlLoader();

    /**
     * Builds the loader from an OkHttp Call.Factory supplied by the caller.
     */
    @NotNull
    p<com.bumptech.glide.load.model.GlideUrl, InputStream> createModelLoader(@NotNull Call.Factory callFactory);

    void setDiskCache(com.bumptech.glide.load.engine.cache.h cache);

    void setUserAgent(@NotNull String userAgent);

    void reset();

    void clearCache();
}

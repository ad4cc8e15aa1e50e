/*
 * Extends GlideComponent with Glide options keyed by String and ExtraInfo, and a factory that
 * builds a GlideUrl-to-InputStream model loader on an OkHttp Call.Factory. It also declares
 * setters for the disk cache and the user agent, along with reset and clearCache.
 */
package com.dalveren.core.imageloader.glide;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.dalveren.core.imageloader.ExtraInfo;

import java.io.InputStream;

import okhttp3.Call;

import org.jetbrains.annotations.NotNull;

public interface GlideImageLoader extends GlideComponent {

    @NotNull
    Option<String> getStringLoader();

    @NotNull
    Option<ExtraInfo> getImageResourceLoader();

    @NotNull
    Option<String> getUrlLoader();

    @NotNull
    ModelLoaderFactory<com.bumptech.glide.load.model.GlideUrl, InputStream> createModelLoader(@NotNull Call.Factory callFactory);

    void setDiskCache(com.bumptech.glide.load.engine.cache.DiskCache cache);

    void setUserAgent(@NotNull String userAgent);

    void reset();

    void clearCache();
}

/*
 * Declares an image loading engine. getResource returns a loaded resource directly and may throw,
 * while load and loadInto deliver an image into an ImageView or into an ImageTarget made by
 * createTarget. clear and cancel stop work for a given view or target, and clearMemory and
 * pauseRequests take no arguments.
 */
package com.dalveren.core.imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.dalveren.core.imageloader.target.ImageTarget;

import org.jetbrains.annotations.NotNull;

public interface ImageLoader {
    <TranscodeType> TranscodeType getResource(@NotNull ImageRequest2<TranscodeType> request) throws Exception;

    <TranscodeType> void load(@NotNull ImageView imageView, @NotNull ImageRequest2<TranscodeType> request);

    /** Builds the engine ahead of its first load; an engine with nothing to build does nothing. */
    default void preload() {
    }

    void clearMemory();
    void pauseRequests();

    void clear(@NotNull ImageView imageView, @NotNull Context context);

    @NotNull
    <TranscodeType> ImageTarget<TranscodeType> createTarget(@NotNull ImageRequest2<TranscodeType> request);
    <TranscodeType> void loadInto(@NotNull ImageTarget<TranscodeType> target, @NotNull ImageRequest2<TranscodeType> request);
    void cancel(@NotNull ImageTarget<?> target, @NotNull Context context);
}

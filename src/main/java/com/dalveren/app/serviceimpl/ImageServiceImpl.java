package com.dalveren.app.serviceimpl;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ixbevo.merge_common.services.ImageLoader;

import org.jetbrains.annotations.NotNull;

/**
 * The image service that the shared (merge_common) screens load pictures through, on Glide.
 */
public final class ImageServiceImpl implements ImageLoader {

    @Override
    public void displayImage(@NotNull Context context, @NotNull String url, @NotNull ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * Loads the picture and waits for it, so it must not be called on the main thread; a failed load
     * throws IllegalStateException.
     */
    @NotNull
    @Override
    public Bitmap loadBitmap(@NotNull Context context, @NotNull String url) {
        try {
            return Glide.with(context).asBitmap().load(url).submit().get();
        } catch (Exception e) {
            throw new IllegalStateException("Unable to load " + url, e);
        }
    }
}

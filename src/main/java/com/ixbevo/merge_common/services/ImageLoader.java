/*
 * Shows a URL's image in an ImageView, or returns a Bitmap for a URL that is declared non-null.
 */
package com.ixbevo.merge_common.services;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import org.jetbrains.annotations.NotNull;

public interface ImageLoader {
    void displayImage(@NotNull Context context, @NotNull String url, @NotNull ImageView imageView);

    @NotNull
    Bitmap loadBitmap(@NotNull Context context, @NotNull String url);
}

/*
 * Loads an image from a URL into an ImageView or onto a general View, with a placeholder drawable
 * and a listener told when loading starts and finishes.
 */
package com.ixbevo.dynamic.wrapper;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import org.jetbrains.annotations.NotNull;

public interface ImageLoader {
    public interface LoadListener {
        void onLoadFinished();

        void onLoadStarted();
    }

    void loadImage(@NotNull String url, @NotNull ImageView imageView, Drawable placeholder, LoadListener loadListener);

    void loadView(@NotNull String url, @NotNull View view, Drawable placeholder, LoadListener loadListener);
}

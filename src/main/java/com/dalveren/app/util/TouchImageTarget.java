/*
 * Image-loader target for a touch image view. Normal images are shown directly, but very tall or
 * very wide ones are reloaded as large images from the same URL, with a plain ImageTarget
 * receiving the result. The view is held weakly, so nothing is shown if it has been collected.
 */
package com.dalveren.app.util;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import com.ixtefen.android.uikit.image.touch.TouchImageView;
import com.dalveren.core.imageloader.target.BaseTarget;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.NotNull;

public final class TouchImageTarget extends BaseTarget<Object> {
    @NotNull
    public final String url;
    @NotNull
    public final WeakReference<TouchImageView> viewRef;

    public TouchImageTarget(@NotNull TouchImageView imageView, @NotNull String str) {
        this.url = str;
        this.viewRef = new WeakReference<>(imageView);
    }

    @Override
    public final void onResourceReady(Object obj) {
        Drawable drawable = (Drawable) obj;
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).start();
        }
        TouchImageView imageView = this.viewRef.get();
        if (imageView != null) {
            // An image is tall when its height exceeds 3.5 times its width and wide when its width
            // exceeds 3.5 times its height, so a 100 by 400 image is tall because 400 exceeds 350.
            // In both cases this drawable is not shown, and the reload's target sets the image
            // instead.
            boolean isTall = ((float) drawable.getIntrinsicHeight()) > 3.5f * ((float) drawable.getIntrinsicWidth());
            boolean isWide = ((float) drawable.getIntrinsicWidth()) > 3.5f * ((float) drawable.getIntrinsicHeight());
            if (isTall) {
                ImageLoadHelper.loadLargeImage(imageView.getContext(), imageView, this.url, new ImageTarget(imageView), androidx.appcompat.g.y(), 0);
            } else if (isWide) {
                ImageLoadHelper.loadLargeImage(imageView.getContext(), imageView, this.url, new ImageTarget(imageView), 0, androidx.appcompat.g.x() / 2);
            } else {
                imageView.setImageDrawable(drawable);
            }
        }
    }
}

/*
 * Image-loader target that shows a loaded drawable in a touch image view. The view is held only
 * weakly, so a pending load does not keep it alive.
 */
package com.dalveren.app.util;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import com.ixtefen.android.uikit.image.touch.TouchImageView;
import com.dalveren.core.imageloader.target.BaseTarget;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.NotNull;

public final class ImageTarget extends BaseTarget<Object> {
    @NotNull
    public final WeakReference<TouchImageView> viewRef;

    public ImageTarget(@NotNull TouchImageView imageView) {
        this.viewRef = new WeakReference<>(imageView);
    }

    @Override
    public final void onResourceReady(Object obj) {
        Drawable drawable = (Drawable) obj;
        // Animated drawables are started even when the view has already been collected.
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).start();
        }
        TouchImageView imageView = this.viewRef.get();
        if (imageView != null) {
            imageView.setImageDrawable(drawable);
        }
    }
}

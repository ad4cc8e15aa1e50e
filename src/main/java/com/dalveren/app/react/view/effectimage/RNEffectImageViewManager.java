package com.dalveren.app.react.view.effectimage;

import androidx.annotation.NonNull;

import com.facebook.react.views.image.ReactImageManager;

/**
 * The "RNEffectImageView" React view of the older image set: React's own image view, whose effects
 * (blurRadius, tintColor, overlayColor, borderRadius) are the image props this manager inherits.
 */
public final class RNEffectImageViewManager extends ReactImageManager {

    @NonNull
    @Override
    public String getName() {
        return "RNEffectImageView";
    }
}

package com.dalveren.app.react.view.bigimage;

import androidx.annotation.NonNull;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.views.image.ImageResizeMethod;
import com.facebook.react.views.image.ReactImageManager;
import com.facebook.react.views.image.ReactImageView;

/**
 * The "RNBigImageView" React view of the older image set: React's image view for big pictures,
 * which decodes them resized to the view's size (resizeMethod "resize") unless JS says otherwise.
 */
public final class RNBigImageViewManager extends ReactImageManager {

    @NonNull
    @Override
    public String getName() {
        return "RNBigImageView";
    }

    @NonNull
    @Override
    public ReactImageView createViewInstance(@NonNull ThemedReactContext context) {
        ReactImageView view = super.createViewInstance(context);
        view.setResizeMethod(ImageResizeMethod.RESIZE);
        return view;
    }
}

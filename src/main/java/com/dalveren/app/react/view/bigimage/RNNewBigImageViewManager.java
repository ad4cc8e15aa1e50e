package com.dalveren.app.react.view.bigimage;

import androidx.annotation.NonNull;

import com.dalveren.react.modules.imageview.ReactImageView;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.views.image.ImageResizeMethod;
import com.facebook.react.views.image.ReactImageManager;

/**
 * The "RNBigImageView" React view of the new image set: the big picture on the app's
 * ReactImageView (which can reload its source), decoded resized to the view's size.
 */
public final class RNNewBigImageViewManager extends ReactImageManager {

    @NonNull
    @Override
    public String getName() {
        return "RNBigImageView";
    }

    @NonNull
    @Override
    public ReactImageView createViewInstance(@NonNull ThemedReactContext context) {
        ReactImageView view = new ReactImageView(context, getDraweeControllerBuilder(), null, null);
        view.setResizeMethod(ImageResizeMethod.RESIZE);
        return view;
    }
}

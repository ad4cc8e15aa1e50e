package com.dalveren.app.react.view.grayscale;

import androidx.annotation.NonNull;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;

/**
 * The "RNGrayScaleView" React view: a container whose children are drawn in grayscale.
 */
public final class RNGrayScaleViewManager extends ViewGroupManager<GrayScaleView> {

    @NonNull
    @Override
    public String getName() {
        return "RNGrayScaleView";
    }

    @NonNull
    @Override
    protected GrayScaleView createViewInstance(@NonNull ThemedReactContext reactContext) {
        return new GrayScaleView(reactContext);
    }
}

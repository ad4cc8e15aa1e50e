package com.dalveren.app.react.view.effectimage;

import androidx.annotation.NonNull;

import com.dalveren.core.context.BaseContext;
import com.dalveren.react.modules.imageview.ReactImageView;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.views.image.ReactImageManager;

/**
 * The "RNEffectImageView" React view of the new image set: the effect image on the app's
 * ReactImageView (which can reload its source), loading with the React core's module context as
 * Fresco's caller context, as RNImageViewManager does.
 */
public final class RNNewEffectImageViewManager extends ReactImageManager {
    private final BaseContext baseContext;

    public RNNewEffectImageViewManager(BaseContext baseContext) {
        super(null, baseContext);
        this.baseContext = baseContext;
    }

    @NonNull
    @Override
    public String getName() {
        return "RNEffectImageView";
    }

    @NonNull
    @Override
    public ReactImageView createViewInstance(@NonNull ThemedReactContext context) {
        return new ReactImageView(context, getDraweeControllerBuilder(), null, baseContext);
    }
}

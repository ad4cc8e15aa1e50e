package com.dalveren.app.ui.image.crop;

import com.dalveren.app.activity.ActivityComponent;

/** Injection points of the image crop screen: the activity's own plus the crop view. */
public interface ImageCropInjector extends ActivityComponent {
    void injectCropView(ImageCropView view);
}

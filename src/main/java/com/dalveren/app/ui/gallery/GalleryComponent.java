/*
 * Extends ActivityComponent with one injection method for each of four gallery view types.
 */
package com.dalveren.app.ui.gallery;

import com.dalveren.app.activity.ActivityComponent;
import com.dalveren.app.ui.gallery.video.VideoGalleryView;

/**
 * Injection points for the gallery screens. GalleryBrowserView's constructor calls injectGalleryView.
 */
public abstract interface GalleryComponent
        extends ActivityComponent
{
    public abstract void injectDataSource(GalleryTabView arg0);

    public abstract void injectScreen(GalleryPickerView arg0);

    public abstract void injectGalleryView(GalleryBrowserView arg0);

    public abstract void injectVideoPreview(VideoGalleryView arg0);
}

package com.dalveren.app.ui.image.crop;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.dalveren.app.ui.actionbar.ActionBar;
import com.dalveren.app.ui.common.LoadingController;
import com.dalveren.app.util.AlbumInfoHolder;
import com.dalveren.app.util.ComponentProvider;
import com.dalveren.core.filestorage.FileStorage;

/** The image crop screen's view; its parts come from the hosting activity's ImageCropInjector. */
public class ImageCropView extends FrameLayout {
    public AlbumInfoHolder appState;
    public ImageCropViewDelegate viewDelegate;
    public ActionBar actionBar;
    public Activity activity;
    public LoadingController tracking;
    public FileStorage fileStorage;

    public ImageCropView(Context context) {
        super(context);
        ((ImageCropInjector) ((ComponentProvider) context).getComponent()).injectCropView(this);
    }
}

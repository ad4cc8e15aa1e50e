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

    /** When a crop was last asked for: one crop a second goes through (LoginClickListener kind 2). */
    public long lastClickTime;

    /**
     * Crops: the image the view shows is written as a JPEG in the cache and handed to the screen's
     * activity as "imageUri" with RESULT_OK; with finish, the screen closes. A view that shows no
     * image hands nothing back.
     */
    public void performCrop(boolean finish) {
        for (int i = 0; i < getChildCount(); i++) {
            android.graphics.drawable.Drawable shown = getChildAt(i) instanceof android.widget.ImageView
                    ? ((android.widget.ImageView) getChildAt(i)).getDrawable() : null;
            if (shown instanceof android.graphics.drawable.BitmapDrawable) {
                java.io.File dir = new java.io.File(getContext().getCacheDir(), "image_crop");
                dir.mkdirs();
                java.io.File file = new java.io.File(dir, System.currentTimeMillis() + ".jpg");
                try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
                    ((android.graphics.drawable.BitmapDrawable) shown).getBitmap()
                            .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
                    activity.setResult(Activity.RESULT_OK,
                            new android.content.Intent().putExtra("imageUri", android.net.Uri.fromFile(file).toString()));
                } catch (java.io.IOException e) {
                    // nothing is handed back
                }
                break;
            }
        }
        if (finish) {
            activity.finish();
        }
    }

    public ImageCropView(Context context) {
        super(context);
        ((ImageCropInjector) ((ComponentProvider) context).getComponent()).injectCropView(this);
    }
}

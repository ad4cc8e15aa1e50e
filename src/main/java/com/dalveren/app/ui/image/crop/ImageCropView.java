package com.dalveren.app.ui.image.crop;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dalveren.app.manager.ManagerFactory;
import com.dalveren.app.ui.actionbar.ActionBar;
import com.dalveren.app.ui.common.LoadingController;
import com.dalveren.app.util.AlbumInfoHolder;
import com.dalveren.app.util.ComponentProvider;
import com.dalveren.core.filestorage.FileStorage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The image crop screen's view; its parts come from the hosting activity's ImageCropInjector. It
 * shows the part of the image that the crop keeps: the largest box of the asked width / height
 * ratio around the image's centre; a free crop (ratio 0) keeps the whole image.
 */
public class ImageCropView extends FrameLayout {
    public AlbumInfoHolder appState;
    public ImageCropViewDelegate viewDelegate;
    public ActionBar actionBar;
    public Activity activity;
    public LoadingController tracking;
    public FileStorage fileStorage;
    public Bitmap cropped;

    /** When a crop was last asked for: one crop a second goes through (LoginClickListener kind 2). */
    public long lastClickTime;

    /**
     * Crops: the image the view shows (the crop that show made) is saved as save does and handed
     * to the screen's activity as "imageUri" with RESULT_OK; with finish, the screen closes. A view
     * that shows no image hands nothing back.
     */
    public void performCrop(boolean finish) {
        if (cropped != null) {
            try {
                activity.setResult(Activity.RESULT_OK, new android.content.Intent().putExtra("imageUri", save().toString()));
            } catch (IOException e) {
                // nothing is handed back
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

    /** Shows the crop of the image at uri; false when the image can't be read. */
    public boolean show(Uri uri, float aspectRatio) {
        Bitmap image = ManagerFactory.getInstance().decodeBitmap(uri, 0, 0, false);
        if (image == null) {
            return false;
        }
        if (aspectRatio <= 0) {
            aspectRatio = (float) image.getWidth() / image.getHeight();
        }
        int width = Math.min(image.getWidth(), Math.round(image.getHeight() * aspectRatio));
        int height = Math.min(image.getHeight(), Math.round(width / aspectRatio));
        cropped = Bitmap.createBitmap(image, (image.getWidth() - width) / 2, (image.getHeight() - height) / 2,
                Math.max(1, width), Math.max(1, height));
        ImageView preview = new ImageView(getContext());
        preview.setImageBitmap(cropped);
        addView(preview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return true;
    }

    /** Writes the crop as a JPEG in the cache and gives its uri. */
    public Uri save() throws IOException {
        File dir = new File(getContext().getCacheDir(), "image_crop");
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(ManagerFactory.getInstance().compressBitmap(cropped, 90));
        }
        return Uri.fromFile(file);
    }
}

/*
 * Loads up to four image URLs as center-cropped thumbnail bitmaps for one ImageView, gathering
 * results in the loader's shared fields. load resets the counters and bitmap list, tags the view
 * with the joined URLs, and starts one request per URL; each GridTarget adds its bitmap, and the
 * last arrival posts a task to the UI thread. A single URL skips the requests and posts a task at
 * once. The view is held weakly, so results arriving after it is gone are dropped.
 */
package com.dalveren.app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.dalveren.core.imageloader.ImageLoaderRequest;
import com.dalveren.core.imageloader.ImageScaleType;
import com.dalveren.core.imageloader.target.ImageTarget;
import com.ixtefen.android.appkit.thread.UiThreadExecutor;
import com.ixtefen.android.appkit.tools.helper.DimensionHelper;

import com.facebook.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class ImageGridLoader {

    public final Context context;
    /**
     * Weak so a pending load does not keep the view alive; every target checks it when a result
     * arrives.
     */
    public WeakReference<ImageView> viewRef;
    public List<String> urls;
    public int totalCount;
    /**
     * Counts bitmaps received since the last load call; reaching totalCount triggers the UI-thread
     * task.
     */
    public int loadedCount;
    public ArrayList<Bitmap> bitmaps;
    /**
     * Never cleared: each multi-URL load appends its new targets to this same list, which is also
     * stored in the view's tag.
     */
    public ArrayList<GridTarget> targets;

    public final class GridTarget extends ImageTarget {

        /** The loader this target loads for. */
        public final ImageGridLoader getLoader() {
            return ImageGridLoader.this;
        }

        @Override
        public final void onResourceReady(Object resource) {
            Bitmap bitmap = (Bitmap) resource;
            ImageView imageView = viewRef.get();
            if (imageView != null) {
                // Results that arrive after the view is gone are neither counted nor kept.
                loadedCount++;
                bitmaps.add(bitmap);
                // Example: with three URLs the task is posted only on the third arrival, carrying
                // that last bitmap while all three sit in bitmaps.
                if (loadedCount == totalCount) {
                    UiThreadExecutor.getInstance().post(new com.google.android.exoplayer2.drm.h(this, bitmap, 3));
                }
            }
        }
    }

    public ImageGridLoader(Context context) {
        this.context = context;
        targets = new ArrayList<>();
    }

    public final void load(List<String> list, ImageView imageView) {
        // Null or empty input sets an empty-string tag and starts no load.
        if (list == null || list.isEmpty()) {
            imageView.setTag("");
            return;
        }

        // Only the first four images are shown.
        if (list.size() > 4) {
            // subList is a view backed by the caller's list, not a copy.
            list = list.subList(0, 4);
        }

        this.urls = list;
        this.totalCount = list.size();
        this.loadedCount = 0;
        this.bitmaps = new ArrayList<>();
        // Concatenated URLs, e.g. ["a","b"] gives "ab"; this replaces any empty tag left by an
        // earlier empty call.
        imageView.setTag(joinUrls());
        this.viewRef = new WeakReference<>(imageView);
        // Exactly one URL takes the else branch; two to four URLs each get their own request.
        if (totalCount != 1) {
            for (String url : urls) {
                GridTarget target = new GridTarget();
                targets.add(target);
                ImageLoaderRequest request = ImageLoaderProvider.INSTANCE.getImageLoader().with(context).asBitmap();
                request.url = ImageUrls.buildImageUrl(url);
                request.setSize(DimensionHelper.thumbnailSize, DimensionHelper.thumbnailSize);
                request.scaleType = ImageScaleType.CENTER_CROP;
                request.into(target);
            }
        } else {
            ImageView view = viewRef.get();
            if (view != null) {
                UiThreadExecutor.getInstance().post(new com.google.android.exoplayer2.audio.MultiTaskRunnable(this, view, com.google.android.exoplayer2.audio.MultiTaskRunnable.TYPE_IMAGE_GRID_LOADER_BLUR_BITMAP));
            }
        }
        // Stored under a separate key, so this tag and the URL tag set above coexist.
        imageView.setTag(R.id.image, targets);
    }

    /**
     * Appends with no separator and relies on urls having been set by load.
     */
    public final String joinUrls() {
        StringBuilder sb = new StringBuilder();
        for (String str : urls) {
            sb.append(str);
        }
        return sb.toString();
    }
}

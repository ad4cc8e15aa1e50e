package com.ixtefen.android.uikit.image.loading;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.ixtefen.android.uikit.image.touch.TouchImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Decodes one image file off the main thread (sampled down to at most {@link #MAX_SIDE} pixels a
 * side) and shows it in a zoomable page, unless {@link #cancel()} came first. The page's image view
 * holds its task as tag, so a recycled page can cancel the load it started.
 */
public class ImageLoadingTask implements Runnable {
    public static final int MAX_SIDE = 2048;
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public final TouchImageView target;
    public final String path;
    private volatile boolean cancelled;

    public ImageLoadingTask(TouchImageView target, String path) {
        this.target = target;
        this.path = path;
    }

    public void start() {
        target.imageView.setTag(this);
        EXECUTOR.execute(this);
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void run() {
        if (cancelled) {
            return;
        }
        final Bitmap bitmap = decode(path);
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (!cancelled && bitmap != null) {
                    target.setImageBitmap(bitmap);
                }
            }
        });
    }

    /** The file sampled by powers of two until both sides fit MAX_SIDE; null if it is no image. */
    public static Bitmap decode(String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (bounds.outWidth / options.inSampleSize > MAX_SIDE || bounds.outHeight / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        return BitmapFactory.decodeFile(path, options);
    }
}

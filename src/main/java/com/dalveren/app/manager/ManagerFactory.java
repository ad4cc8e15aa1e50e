package com.dalveren.app.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.dalveren.luban.common.utils.context.AppContextHolder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Bitmap work shared by the photo features: decoding an image scaled down to a bound, and JPEG
 * compression. Content and file uris are read through the application's content resolver.
 */
public final class ManagerFactory {
    private static final ManagerFactory INSTANCE = new ManagerFactory();

    private ManagerFactory() {
    }

    public static ManagerFactory getInstance() {
        return INSTANCE;
    }

    /**
     * Decodes the image at uri no larger than maxWidth x maxHeight (a bound of 0 or less does not
     * limit). The image is sampled down by powers of two; with exact it is then scaled to fit the
     * bound keeping its ratio. Gives null when the image can't be read.
     */
    public Bitmap decodeBitmap(Uri uri, int maxWidth, int maxHeight, boolean exact) {
        Context context = AppContextHolder.appContext;
        if (context == null || uri == null) {
            return null;
        }
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                return null;
            }
            int width = maxWidth > 0 ? maxWidth : bounds.outWidth;
            int height = maxHeight > 0 ? maxHeight : bounds.outHeight;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (bounds.outWidth / (options.inSampleSize * 2) >= width
                    && bounds.outHeight / (options.inSampleSize * 2) >= height) {
                options.inSampleSize *= 2;
            }
            Bitmap bitmap;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            if (bitmap == null || !exact
                    || (bitmap.getWidth() <= width && bitmap.getHeight() <= height)) {
                return bitmap;
            }
            float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap,
                    Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            return scaled;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /** The bitmap as JPEG bytes at the given quality (0-100). */
    public byte[] compressBitmap(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }
}

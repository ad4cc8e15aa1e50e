package com.dalveren.app.ui.gallery;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The device's media store for a test: photos (real PNG files) and videos, each in an album (bucket) of
 * its own; the gallery opens on the album of all items.
 */
public final class FakeMediaStore extends ContentProvider {
    public static String[] photos = new String[0];
    public static String[] videos = new String[0];

    /** Puts the given number of photos and videos on the device and answers for the media store. */
    public static void install(int photoCount, int videoCount) throws IOException {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "DCIM");
        dir.mkdirs();
        photos = new String[photoCount];
        for (int i = 0; i < photoCount; i++) {
            File photo = new File(dir, "photo" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                Bitmap.createBitmap(60 + i, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            photos[i] = photo.getPath();
        }
        videos = new String[videoCount];
        for (int i = 0; i < videoCount; i++) {
            videos[i] = new File(dir, "clip" + i + ".mp4").getPath();
        }
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        boolean video = uri.equals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.WIDTH,
                MediaStore.MediaColumns.HEIGHT, MediaStore.MediaColumns.DATE_ADDED, MediaStore.MediaColumns.DURATION,
                MediaStore.MediaColumns.BUCKET_ID, MediaStore.MediaColumns.BUCKET_DISPLAY_NAME});
        String[] paths = video ? videos : photos;
        for (int i = 0; i < paths.length; i++) {
            cursor.addRow(new Object[] {paths[i], 60 + i, 40, 1000L - i, 5000L, 10L + i, "Album " + i});
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}

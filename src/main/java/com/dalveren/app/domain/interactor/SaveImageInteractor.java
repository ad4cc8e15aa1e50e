package com.dalveren.app.domain.interactor;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Pair;

import com.ixtefen.android.appkit.eventbus.EventReceiver;
import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.util.NetworkEventBus;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import org.jetbrains.annotations.NotNull;

/**
 * Saves a web image into the gallery under the given file name, then posts WEB_IMAGE_SAVE with a
 * Pair of the caller's flag and whether the image was saved. The saved image is left in savedUri.
 */
public final class SaveImageInteractor extends BaseInteractor {
    public String url;
    public String filename;
    public Boolean notify;
    public volatile Uri savedUri;

    public SaveImageInteractor(@NotNull NetworkEventBus eventBus) {
        super(eventBus);
    }

    public void execute(String url, String filename, Boolean notify) {
        this.url = url;
        this.filename = filename;
        this.notify = notify;
        execute();
    }

    @Override
    public void run() {
        savedUri = null;
        boolean saved = false;
        ContentResolver resolver = ShopeeApplication.getInstance().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, filename);
        String mimeType = filename == null ? null : URLConnection.guessContentTypeFromName(filename);
        values.put(MediaStore.Images.Media.MIME_TYPE, mimeType != null ? mimeType : "image/jpeg");
        Uri uri = null;
        try (InputStream in = new URL(url).openStream()) {
            uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri != null) {
                try (OutputStream out = resolver.openOutputStream(uri)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
                savedUri = uri;
                saved = true;
            }
        } catch (IOException | RuntimeException e) {
            AppLogger.logException(e);
            // A half-written entry is not left in the gallery.
            if (uri != null) {
                resolver.delete(uri, null, null);
            }
        }
        eventBus.postEvent("WEB_IMAGE_SAVE", new EventReceiver(new Pair<>(notify, saved)));
    }
}

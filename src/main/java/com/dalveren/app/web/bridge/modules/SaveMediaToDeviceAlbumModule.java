/*
 * Saves a local file into the device's shared photo collection and reports the outcome to the web
 * page. saveToAlbum names the copy after the current time. On Android 11 and later it inserts a
 * pending MediaStore image under DCIM, streams the bytes in and then clears the pending flag. On
 * older versions it copies the file into the public Pictures directory, keeping its extension, and
 * asks the media scanner to index it. Either way it posts SaveMediaSuccessTask with the new URI,
 * or SaveMediaFailureTask, to the UI thread. SaveMediaTask calls it on a background thread.
 */
package com.dalveren.app.web.bridge.modules;

import com.ixtefen.android.appkit.tools.helper.FormatHelper;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.manager.ManagerFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class SaveMediaToDeviceAlbumModule extends BaseSaveMediaModule {


    public SaveMediaToDeviceAlbumModule(Context context) {
        super(context);
    }

    /**
     * Save to Album
     */
    public static void saveToAlbum(SaveMediaToDeviceAlbumModule module, File file) {
        boolean _didSucceed = true;
        Uri savedMediaUri = null;
        ManagerFactory.getInstance();
        // Produces 14 digits from year down to seconds, so two saves within the same second get
        // the same name.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        Date now = new Date();
        String nowTimeString = dateFormat.format(now);
        String nowFileName = nowTimeString;
        if (Build.VERSION.SDK_INT >= 30) { // target Android 11+
            // Save to MediaStore
            Uri uri = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
            ContentValues values = new ContentValues();
            // The MIME type is always image/jpeg, whatever the source file contains.
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.Images.Media.TITLE, nowFileName);
            values.put(MediaStore.Images.Media.DISPLAY_NAME, nowFileName);
            values.put(MediaStore.Images.Media.DESCRIPTION, FormatHelper.format(FormatHelper.current()));
            values.put(MediaStore.Images.ImageColumns.ORIENTATION, 0);
            values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, System.currentTimeMillis());
            values.put(MediaStore.Images.ImageColumns.DATE_ADDED, System.currentTimeMillis());
            values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, System.currentTimeMillis());

            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
            // Keeps the new row pending while its bytes are written; it is cleared after the copy
            // finishes.
            values.put(MediaStore.Images.ImageColumns.IS_PENDING, 1);

            ContentResolver resolver = ShopeeApplication.getInstance().getContentResolver();
            // insert may return null, which skips the copy and leads to the failure reply.
            savedMediaUri = resolver.insert(uri, values);
            // Only IOException is caught here; any other exception leaves saveToAlbum, and no
            // reply is posted.
            if (savedMediaUri != null) try {
                // copy data
                try (ParcelFileDescriptor parcel = resolver.openFileDescriptor(savedMediaUri, "w", null);
                     InputStream inputStream = new FileInputStream(file);
                     OutputStream outputStream = new FileOutputStream(parcel.getFileDescriptor())) {

                    byte[] buf = new byte[8192];
                    int len;
                    // Copies in 8 KB chunks until read returns -1 at end of file.
                    while ((len = inputStream.read(buf)) > 0) {
                        outputStream.write(buf, 0, len);
                    }
                }

                // Clearing first means the update changes only IS_PENDING, setting it to 0 once
                // the data is complete.
                values.clear();
                values.put(MediaStore.Images.ImageColumns.IS_PENDING, 0);
                resolver.update(savedMediaUri, values, null, null);
            } catch (IOException e) {
                _didSucceed = false;
            }

        } else { // target Android 10 or lower versions
            try {
                // Save to Pictures
                File picturesDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                picturesDirectory.mkdirs();

                String nowFileNameWithExt = nowFileName + "." + kotlin.io.FilesKt.getExtension(file);
                File savedMediaLocalFile = new File(picturesDirectory, nowFileNameWithExt);
                // With overwrite false, an existing file of the same name makes copyTo throw,
                // which is reported as a failure.
                kotlin.io.FilesKt.copyTo(file, savedMediaLocalFile, false, 8192);
                // Notify the system of the new image
                MediaScannerConnection.scanFile(
                        ShopeeApplication.getInstance().getApplicationContext(),
                        new String[]{savedMediaLocalFile.getPath()},
                        null, null
                );
                // The page receives a file URI for the copy rather than the scanner's content URI.
                savedMediaUri = Uri.fromFile(savedMediaLocalFile);
            } catch (Exception e) {
                _didSucceed = false;
            }
        }

        // Success needs both no caught error and a non-null URI; a null insert on the MediaStore
        // path leaves the flag true but still fails here.
        if (_didSucceed && savedMediaUri != null) {
            // Both outcomes go through UiThreadExecutor, so the callback is answered on the UI
            // thread.
            org.androidannotations.api.UiThreadExecutor.runTask("", new SaveMediaSuccessTask(module, savedMediaUri), 0L);
        } else {
            org.androidannotations.api.UiThreadExecutor.runTask("", new SaveMediaFailureTask(module, "Error saving file to device album"), 0L);
        }
    }

}

// Stand-in for Firebase Remote Config's ConfigStorageClient (com.google.firebase:firebase-config,
// not served): one container kept as JSON in a file of the app's files directory.
package com.google.firebase.remoteconfig.internal;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public class l {
    public final Context a;
    /** the file name */
    public final String b;

    public l(Context context, String fileName) {
        this.a = context;
        this.b = fileName;
    }

    public synchronized Void write(e container) throws IOException {
        try (FileOutputStream out = a.openFileOutput(b, Context.MODE_PRIVATE)) {
            out.write(container.toString().getBytes(StandardCharsets.UTF_8));
        }
        return null;
    }

    /** The stored container, or null when none is stored or the file cannot be read as one. */
    public synchronized e read() throws IOException {
        byte[] bytes;
        try (FileInputStream in = a.openFileInput(b)) {
            bytes = new byte[in.available()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
        } catch (FileNotFoundException e) {
            return null;
        }
        try {
            return e.fromJson(new JSONObject(new String(bytes, StandardCharsets.UTF_8)));
        } catch (JSONException e) {
            return null;
        }
    }
}

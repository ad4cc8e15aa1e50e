package com.ixtefen.reactpush.v5.download;

import com.ixtefen.reactpush.util.ReactPushException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Fetches one file of a bundle sync to disk, on the calling thread. With resume, a part left by an
 * earlier try (file.part) is continued from where it stopped when the server answers the range
 * (206); otherwise the file is fetched whole. Errors: -31 network failure, -32 HTTP error status,
 * -33 empty body.
 */
public final class DownloadHelper {
    public final OkHttpClient client;

    public DownloadHelper(OkHttpClient client) {
        this.client = client;
    }

    public File download(String url, File file, boolean resume) throws ReactPushException {
        File part = new File(file.getPath() + ".part");
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        long offset = resume && part.isFile() ? part.length() : 0L;
        Request.Builder builder = new Request.Builder().url(url);
        if (offset > 0) {
            builder.header("Range", "bytes=" + offset + "-");
        }
        try (Response response = client.newCall(builder.build()).execute()) {
            if (!response.isSuccessful()) {
                throw new ReactPushException(-32, "HTTP " + response.code() + " for " + url);
            }
            ResponseBody body = response.body();
            if (body == null) {
                throw new ReactPushException(-33, "Empty response body for " + url);
            }
            // Only a partial answer continues the part; a whole answer starts it again.
            boolean append = offset > 0 && response.code() == 206;
            try (InputStream input = body.byteStream();
                 OutputStream output = new FileOutputStream(part, append)) {
                byte[] buffer = new byte[8 * 1024];
                int count;
                while ((count = input.read(buffer)) >= 0) {
                    output.write(buffer, 0, count);
                }
            }
        } catch (IOException e) {
            throw new ReactPushException(-31, String.valueOf(e.getMessage()));
        }
        if (file.exists()) {
            file.delete();
        }
        if (!part.renameTo(file)) {
            throw new ReactPushException(-31, "Cannot move " + part + " to " + file);
        }
        return file;
    }
}

package com.chinanetcenter.wcs.android.api;

import com.chinanetcenter.wcs.android.a_2;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the ChinaNetCenter WCS upload SDK (not served): the process-wide upload settings
 * that later uploads read. b: the file being described, set by the uploader; h: the client settings;
 * i: the upload domain; g: the block size in kilobytes; k: the one-piece upload of a file under a
 * key. An upload posts its form (token, key, the file) to the upload domain's /file/upload on a
 * thread of its own and hands the host's answer to the listener: a 2xx JSON body as the success,
 * anything else (no answer: code -1) as the failure.
 */
public final class d {
    public static volatile e b;
    private static volatile a_2 clientConfig = new a_2();
    static volatile String uploadDomain;
    private static volatile int blockSizeKb;

    private d() {
    }

    public static void h(a_2 config) {
        clientConfig = config;
    }

    public static void i(String domain) {
        uploadDomain = domain;
    }

    public static void g(int sizeKb) {
        blockSizeKb = sizeKb;
    }

    public static void k(String token, String key, File file,
            com.chinanetcenter.wcs.android.listener.a_2<com.chinanetcenter.wcs.android.internal.d> listener) {
        com.chinanetcenter.wcs.android.internal.d form = new com.chinanetcenter.wcs.android.internal.d();
        upload(token, key, file, new Upload() {
            @Override
            public void sent(long bytes, long total) {
                listener.a(form, bytes, total);
            }

            @Override
            public void answer(int code, String body, JSONObject json) {
                if (json != null) {
                    listener.f(json);
                } else {
                    listener.d(new com.chinanetcenter.wcs.android.entity.a_2(code, body));
                }
            }
        });
    }

    /** What an upload reports: bytes sent, then the host's status and body (json: a 2xx JSON body). */
    interface Upload {
        void sent(long bytes, long total);

        void answer(int code, String body, JSONObject json);
    }

    static void upload(String token, String key, File file, Upload upload) {
        if (file == null || !file.isFile()) {
            upload.answer(-1, "file not found: " + file, null);
            return;
        }
        new Thread(() -> {
            int code = -1;
            String body;
            try {
                String domain = uploadDomain;
                HttpURLConnection http = (HttpURLConnection) new URL(
                        (domain != null && domain.contains("://") ? "" : "http://") + domain + "/file/upload").openConnection();
                http.setConnectTimeout(Math.max(0, clientConfig.b));
                http.setReadTimeout(Math.max(0, clientConfig.c));
                http.setDoOutput(true);
                http.setChunkedStreamingMode(0);
                String boundary = "wcs" + System.nanoTime();
                http.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                // the uploader's description gives the file part's type when it describes this file
                e described = b;
                String type = described != null && file.getName().equals(described.a) ? String.valueOf(described.c) : "application/octet-stream";
                StringBuilder head = new StringBuilder();
                head.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"token\"\r\n\r\n").append(token).append("\r\n");
                if (key != null) {
                    head.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"key\"\r\n\r\n").append(key).append("\r\n");
                }
                head.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"file\"; filename=\"")
                        .append(file.getName()).append("\"\r\nContent-Type: ")
                        .append(type).append("\r\n\r\n");
                long total = file.length();
                long sent = 0;
                try (OutputStream out = http.getOutputStream(); InputStream in = new FileInputStream(file)) {
                    out.write(head.toString().getBytes(StandardCharsets.UTF_8));
                    byte[] buffer = new byte[Math.max(64, blockSizeKb) * 1024];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        upload.sent(sent += n, total);
                    }
                    out.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
                }
                code = http.getResponseCode();
                InputStream answer = code < 400 ? http.getInputStream() : http.getErrorStream();
                body = answer == null ? "" : new String(answer.readAllBytes(), StandardCharsets.UTF_8);
            } catch (IOException failure) {
                body = "failed to connect to " + uploadDomain + ": " + failure;
            }
            JSONObject json = null;
            if (code / 100 == 2) {
                try {
                    json = new JSONObject(body);
                } catch (JSONException notJson) {
                    // not the host's JSON answer: a failure
                }
            }
            upload.answer(code, body, json);
        }, "wcs-upload").start();
    }
}

/*
 * Reads the "error" field from a JSON HTTP response body and returns it as a string, or null. The
 * whole body is buffered and read from a copy, so the response's normal reader still sees every
 * byte.
 */
package com.dalveren.app.tracking.splogger;

import com.google.gson.JsonParser;
import com.google.gson.JsonElement;

import java.nio.charset.Charset;

import kotlin.text.StringsKt;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.GzipSource;

import org.jetbrains.annotations.NotNull;

public final class ResponseErrorParser {
    public static final String extractErrorCode(@NotNull Response response) {
        MediaType contentType;
        try {
            Headers headers = response.headers();
            ResponseBody body = response.body();
            // A null body, a missing content type or a non-JSON subtype each give null before any
            // body bytes are read.
            if (body == null) {
                return null;
            }
            contentType = body.contentType();
            if (!StringsKt.equals("json", contentType != null ? contentType.subtype() : null, true)) {
                return null;
            }
            BufferedSource source = body.source();
            // Loads the entire body into the source's buffer so it can be copied.
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.getBuffer();
            if (StringsKt.equals("gzip", headers.get("Content-Encoding"), true)) {
                GzipSource gzipSource = null;
                try {
                    // Decompresses a clone, which leaves the original buffered bytes untouched for
                    // the real reader.
                    gzipSource = new GzipSource(buffer.clone());
                    buffer = new Buffer();
                    buffer.writeAll(gzipSource);
                } finally {
                    if (gzipSource != null) {
                        gzipSource.close();
                    }
                }
            }
            // UTF-8 is the default; a charset named in the content type replaces it.
            Charset forName = Charset.forName("UTF-8");
            if (contentType != null) {
                Charset charset = contentType.charset(forName);
                if (charset != null) {
                    forName = charset;
                }
            }
            JsonElement errorElement = JsonParser.parseString(buffer.clone().readString(forName)).getAsJsonObject().get("error");
            if (errorElement != null) {
                // A string error is returned as is, and a numeric one such as 42 becomes "42"; a
                // value that cannot be read as an int throws, and the catch below turns that into
                // null.
                if (errorElement.isJsonPrimitive() && errorElement.getAsJsonPrimitive().isString()) {
                    return errorElement.getAsString();
                }
                return Integer.valueOf(errorElement.getAsInt()).toString();
            }
        } catch (Throwable ignore) {
            // unreadable or non-JSON bodies yield no error code
        }
        return null;
    }
}

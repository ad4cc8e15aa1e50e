/*
 * Times OkHttp calls whose URL passes UrlPathMatcher and reports each result to FlowTracker. The
 * request start time, as text, is the key shared by the request and duration records. The integer
 * "error" field of a JSON body is reported with the HTTP code. Gzip bodies are decompressed to
 * read it and then passed on decompressed. A config flag, on by default, turns monitoring off so
 * requests pass through untouched.
 */
package com.dalveren.app.network;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.e2ereporting.FlowTracker;
import com.dalveren.app.e2ereporting.network.UrlPathMatcher;
import com.dalveren.app.util.ConfigManager;

import java.io.IOException;
import java.nio.charset.Charset;

import kotlin.text.StringsKt;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * OkHttp Interceptor for monitoring API request durations.
 * This interceptor tracks API requests and reports each result
 * (HTTP code and the "error" code of the response body, if present) to FlowTracker.
 */
public final class ApiDurationInterceptor implements Interceptor {

    @Override
    @NotNull
    public Response intercept(@NotNull Interceptor.Chain chain) throws IOException {
        ConfigManager configManager = ShopeeApplication.getInstance().appComponent.miscUtil();
        Response result;
        // The flag defaults to true, so monitoring stays on when the config has no value.
        if (!configManager.getBoolean("spp_app_config", "enable_api_duration_monitor", true)) {
            result = chain.proceed(chain.request());
            return result;
        } else {
            String url = chain.request().url().toString();
            if (!UrlPathMatcher.matchesPath(url)) {
                result = chain.proceed(chain.request());
                return result;
            } else {
                long startTime = System.currentTimeMillis();
                // The null argument fills the last field of the request record.
                FlowTracker.recordApiRequest(String.valueOf(startTime), url, "HTTP", (String) null);

                try {
                    Response response = chain.proceed(chain.request());
                    boolean isGzipYes = false;
                    String bodyString;
                    // The match on "gzip" ignores case. readResponseBody returns an empty string
                    // for bodies that are not JSON or cannot be read; the response then goes on
                    // as it came.
                    if (StringsKt.equals("gzip", response.header("Content-Encoding"), true)) {
                        bodyString = this.readResponseBody(response);
                        isGzipYes = true;
                    } else {
                        ResponseBody body = response.body();
                        if (body != null) {
                            // Reads a peeked copy, so the body goes on to the caller byte for byte.
                            bodyString = response.peekBody(Long.MAX_VALUE).string();
                            if (bodyString == null) {
                                bodyString = "";
                            }
                        } else {
                            bodyString = "";
                        }
                    }

                    try {
                        // Any body that is empty, not JSON, or lacks an integer "error" throws
                        // here. The code is then reported as an empty string. For example,
                        // {"error":0} reports "0".
                        String errorCode = String.valueOf((new JSONObject(bodyString)).getInt("error"));
                        FlowTracker.recordHttpApiDuration(String.valueOf(startTime), url, String.valueOf(response.code()), errorCode);
                    } catch (Exception e) {
                        FlowTracker.recordHttpApiDuration(String.valueOf(startTime), url, String.valueOf(response.code()), "");
                    }

                    // Non-gzip responses, and gzip bodies that could not be read, are returned as
                    // received.
                    if (!isGzipYes || bodyString.isEmpty()) {
                        return response;
                    }
                    ResponseBody originalBody = response.body();
                    // The body is rebuilt from the decompressed text, keeping the original content
                    // type.
                    ResponseBody newBody = ResponseBody.create((originalBody != null ? originalBody.contentType() : null), bodyString);
                    Response.Builder builder = response.newBuilder().body(newBody);

                        // The compressed length and encoding no longer describe the new body, so
                        // both headers are dropped.
                        if(isGzipYes)
                        {
                            // Remove the Content-Encoding header to match the decompressed content
                            builder.removeHeader("Content-Encoding");
                            // Also remove Content-Length header since we've modified the body
                            builder.removeHeader("Content-Length");
                        }

                    return builder.build();

                } catch (Exception e) {
                    // Failures in proceed or in body handling are recorded with empty status and
                    // code, then rethrown unchanged.
                    FlowTracker.recordHttpApiDuration(String.valueOf(startTime), url, "", "");
                    throw e;
                }
            }
        }
    }

    public String getName() {
        return 
            okhttp3.InterceptorNames.of(this);
    }

    /**
     * Returns the gunzipped body text of a JSON response, or "" when there is no body, the type is
     * not JSON, or anything fails.
     */
    public final String readResponseBody(Response response) {
        try {
            ResponseBody body = response.body();
            if (body == null) {
                return "";
            } else {
                MediaType mediaType = body.contentType();
                // String.valueOf turns a missing media type into "null", which holds no "json" and
                // so returns "".
                if (!StringsKt.contains(String.valueOf(mediaType), "json", false)) {
                    return "";
                } else {
                    okio.BufferedSource source = body.source();
                    // Buffers the whole body in the source so it can be copied without consuming
                    // it.
                    source.request(Long.MAX_VALUE);
                    okio.Buffer buffer = source.getBuffer();
                    okio.Buffer clone = null;
                    okio.GzipSource gzipSource = null;
                    okio.Buffer result = null;

                    try {
                        // A clone of the buffer is decompressed, so the source still holds the
                        // compressed bytes for the original body.
                        gzipSource = new okio.GzipSource(buffer.clone());
                        result = new okio.Buffer();
                        result.writeAll(gzipSource);
                    } finally {
                        if (gzipSource != null) {
                            gzipSource.close();
                        }
                    }
                    Charset UTF_8 = Charset.forName("UTF-8");
                    Charset charset = UTF_8;

                    if (mediaType != null) {
                        // Falls back to UTF-8 when the media type names no charset.
                        Charset mediaCharset = mediaType.charset(UTF_8);
                        if (mediaCharset != null) {
                            charset = mediaCharset;
                        }
                    }

                    clone = result.clone();
                    return clone.readString(charset);
                }
            }
        } catch (Throwable e) {
            return "";
        }
    }
}

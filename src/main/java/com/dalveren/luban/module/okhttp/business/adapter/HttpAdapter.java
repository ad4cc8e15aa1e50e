/*
 * Declares the accessors through which headers, URL, bodies, media type strings, status code and a
 * request id are read from OkHttp request and response objects. The annotations set the null
 * rules: headers and URL are never null, while bodies, media types and the request id may be null.
 */
package com.dalveren.luban.module.okhttp.business.adapter;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface HttpAdapter {
    @NotNull
    Headers getRequestHeaders(@NotNull Request request);

    @NotNull
    HttpUrl getRequestUrl(@NotNull Request request);

    @Nullable
    RequestBody getRequestBody(@NotNull Request request);

    @Nullable
    String getRequestMediaType(@Nullable MediaType mediaType);

    @NotNull
    Headers getResponseHeaders(@NotNull Response response);

    int getResponseCode(@NotNull Response response);

    @Nullable
    ResponseBody getResponseBody(@NotNull Response response);

    @Nullable
    String getResponseMediaType(@Nullable MediaType mediaType);

    @Nullable
    String getRequestId(@NotNull Request request);
}

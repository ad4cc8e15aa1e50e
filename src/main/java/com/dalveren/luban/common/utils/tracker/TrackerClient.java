/*
 * Contract for a tracker client: init, tuning of an OkHttp builder, validating payload bytes and
 * uploading them.
 */
package com.dalveren.luban.common.utils.tracker;

import okhttp3.OkHttpClient;

import org.jetbrains.annotations.NotNull;

public interface TrackerClient {

    void init();

    void configureClient(@NotNull OkHttpClient.Builder builder);

    void upload(@NotNull byte[] data);

    boolean validate(@NotNull byte[] data);
}

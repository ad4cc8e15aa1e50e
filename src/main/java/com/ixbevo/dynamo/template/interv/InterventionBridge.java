/*
 * Declares the operations this template code calls on its host: showing a dialog whose answer
 * comes back through a boolean-and-int callback, tracking events, updating a template's state,
 * fetching data asynchronously through ResultCallback, and storing, clearing and downloading
 * templates. Download progress and the final status arrive through ProgressCallback.
 * getPreferences hands out a KeyValueStore per event id.
 */
package com.ixbevo.dynamo.template.interv;

import com.ixbevo.dynamo.template.DynamoTemplateConfig;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public interface InterventionBridge {
    void showDialog(@NotNull String title, @NotNull String content, @NotNull String confirmText, int drawableId, String logo,
                    @NotNull Function2<? super Boolean, ? super Integer, Unit> callback);

    void trackEvent(@NotNull String category, @NotNull String action, @NotNull String opName);

    void updateState(@NotNull String templateId, int templateState, @NotNull String result);

    @NotNull
    String getTemplateId();

    /**
     * The result arrives later through the callback's onSuccess or onError rather than as a return
     * value; data may be null.
     */
    void fetchData(@NotNull String key, Object data, @NotNull ResultCallback<Object> callback);

    @NotNull
    DynamoTemplateConfig getDownloadStatus();

    void saveDownloadSize(@NotNull String eventId, @NotNull String path, @NotNull String templateUrl, long freeSpace);

    void saveTemplate(@NotNull String eventId, @NotNull String path, @NotNull String content, @NotNull String version);

    @NotNull
    KeyValueStore getPreferences(@NotNull String eventId);

    void clearTemplate(@NotNull String rawVersion);

    void downloadTemplate(@NotNull String eventId, @NotNull String path, @NotNull String value, @NotNull String url,
                          @NotNull String templateMap, int connectInterval,
                          int readWriteInterval, @NotNull ProgressCallback latch);
}

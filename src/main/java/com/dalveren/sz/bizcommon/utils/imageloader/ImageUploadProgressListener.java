/*
 * Receives upload progress for a key as current and total values.
 */
package com.dalveren.sz.bizcommon.utils.imageloader;

import org.jetbrains.annotations.NotNull;

public interface ImageUploadProgressListener {
    void onProgress(@NotNull String key, long current, long total);
}

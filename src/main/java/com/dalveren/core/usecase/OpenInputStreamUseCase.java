/*
 * Opens an InputStream for a path in a StorageLocation and returns it in a StorageResult, in the
 * same shape as FileStorage.openInputStream.
 */
package com.dalveren.core.usecase;

import java.io.InputStream;

import com.dalveren.core.filestorage.data.StorageLocation;
import com.dalveren.core.filestorage.data.StorageResult;

import org.jetbrains.annotations.NotNull;

public interface OpenInputStreamUseCase {
    @NotNull
    StorageResult<InputStream> execute(@NotNull String path, @NotNull StorageLocation location);
}

/*
 * Opens an OutputStream for a path in a StorageLocation and returns it in a StorageResult; the
 * append flag is passed along with the path and location.
 */
package com.dalveren.core.usecase;

import java.io.OutputStream;

import com.dalveren.core.filestorage.data.StorageLocation;
import com.dalveren.core.filestorage.data.StorageResult;

import org.jetbrains.annotations.NotNull;

public interface OpenOutputStreamUseCase {
    @NotNull
    StorageResult<OutputStream> execute(@NotNull String basePath, @NotNull StorageLocation location, boolean append);
}

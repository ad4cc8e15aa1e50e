/*
 * Copies a file from one path and StorageLocation to another, returning the resulting File in a
 * StorageResult with the same arguments as FileStorage.copyFile.
 */
package com.dalveren.core.usecase;

import java.io.File;

import com.dalveren.core.filestorage.data.StorageLocation;
import com.dalveren.core.filestorage.data.StorageResult;

import org.jetbrains.annotations.NotNull;

public interface CopyFileUseCase {
    @NotNull
    StorageResult<File> execute(@NotNull String sourcePath, @NotNull StorageLocation sourceLocation, @NotNull String destPath, @NotNull StorageLocation destLocation);
}

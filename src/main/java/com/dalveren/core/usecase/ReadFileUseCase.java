/*
 * Reads a file by path and StorageLocation, returning the File inside a StorageResult, matching
 * FileStorage.readFile.
 */
package com.dalveren.core.usecase;

import java.io.File;

import com.dalveren.core.filestorage.data.StorageLocation;
import com.dalveren.core.filestorage.data.StorageResult;

import org.jetbrains.annotations.NotNull;

public interface ReadFileUseCase {
    @NotNull
    StorageResult<File> execute(@NotNull String path, @NotNull StorageLocation location);
}

/*
 * Fetches a file by path and StorageLocation, returning the File inside a StorageResult, like
 * FileStorage.fetchFile.
 */
package com.dalveren.core.usecase;

import java.io.File;

import com.dalveren.core.filestorage.data.StorageLocation;
import com.dalveren.core.filestorage.data.StorageResult;

import org.jetbrains.annotations.NotNull;

public interface FetchFileUseCase {
    @NotNull
    StorageResult<File> execute(@NotNull String path, @NotNull StorageLocation location);
}

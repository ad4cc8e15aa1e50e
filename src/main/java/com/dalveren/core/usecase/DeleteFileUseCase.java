/*
 * Deletes a file at a path and StorageLocation; its StorageResult carries Unit because there is no
 * value to return.
 */
package com.dalveren.core.usecase;

import kotlin.Unit;

import com.dalveren.core.filestorage.data.StorageLocation;
import com.dalveren.core.filestorage.data.StorageResult;

import org.jetbrains.annotations.NotNull;

public interface DeleteFileUseCase {
    @NotNull
    StorageResult<Unit> execute(@NotNull String path, @NotNull StorageLocation location);
}

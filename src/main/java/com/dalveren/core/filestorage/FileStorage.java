/*
 * Declares file operations on named files within a StorageLocation. Stream, copy, delete, fetch,
 * read and write calls return a StorageResult, while exists, getFile and the two path getters
 * return plain values. Defaults offers a helper with extra mask and marker arguments that forwards
 * to openOutputStream.
 */
package com.dalveren.core.filestorage;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

import com.dalveren.core.filestorage.data.StorageLocation;
import com.dalveren.core.filestorage.data.StorageResult;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public interface FileStorage {
    /**
     * Holds a static helper that works with any FileStorage and keeps no state of its own.
     */
    final class Defaults {
        // Opens the stream with the given append flag; mask and marker are ignored.
        public static StorageResult openOutputStream(FileStorage storage,
                                                     String file, StorageLocation location, boolean append, int mask, Object marker) {
            // Returns whatever the storage yields for the file, location and append flag, as a raw
            // StorageResult.
            return storage.openOutputStream(file, location, append);
        }

    }


    @NotNull
    StorageResult<OutputStream> openOutputStream(@NotNull String file, @NotNull StorageLocation location, boolean append);

    @NotNull
    StorageResult<InputStream> openInputStream(@NotNull String file, @NotNull StorageLocation location);

    @NotNull
    StorageResult<File> copyFile(@NotNull String sourceFile, @NotNull StorageLocation sourceLocation, @NotNull String targetFile, @NotNull StorageLocation targetLocation);

    @NotNull
    StorageResult<Unit> deleteFile(@NotNull String file, @NotNull StorageLocation location);

    boolean exists(@NotNull String file, @NotNull StorageLocation location);

    @NotNull
    File getFile(@NotNull String file, @NotNull StorageLocation location);

    @NotNull
    StorageResult<File> fetchFile(@NotNull String file, @NotNull StorageLocation location);

    @NotNull
    StorageResult<File> readFile(@NotNull String file, @NotNull StorageLocation location);

    /**
     * Takes a bare path string with no StorageLocation, unlike the other file calls.
     */
    @NotNull
    StorageResult writeBytes(@NotNull String filePath, @NotNull byte[] byteArray);

    @NotNull
    String getBasePath();

    @NotNull
    String getRootDirectory();
}

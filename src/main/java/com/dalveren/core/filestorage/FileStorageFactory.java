/*
 * Builds a FileStorage from an Android Context, a BaseContext and an InstanceConfig; the result is
 * declared non-null.
 */
package com.dalveren.core.filestorage;

import android.content.Context;

import com.dalveren.core.context.BaseContext;
import com.dalveren.core.filestorage.data.InstanceConfig;

import org.jetbrains.annotations.NotNull;

public interface FileStorageFactory {
    @NotNull
    FileStorage create(@NotNull Context context, @NotNull BaseContext baseContext, @NotNull InstanceConfig config);
}

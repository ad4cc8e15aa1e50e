/*
 * Takes a Kotlin Function0 block and returns a raw, untyped StorageResult.
 */
package com.dalveren.core.usecase;

import kotlin.jvm.functions.Function0;

import com.dalveren.core.filestorage.data.StorageResult;

import org.jetbrains.annotations.NotNull;

public interface DeferredFileUseCase {
    @NotNull
    StorageResult execute(@NotNull Function0 block);
}

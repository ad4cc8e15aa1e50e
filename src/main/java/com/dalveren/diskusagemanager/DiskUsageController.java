/*
 * Contract for configuring disk clean-up: a function from a folder string to a Long size,
 * callbacks to register, and a cleanUp() trigger.
 */
package com.dalveren.diskusagemanager;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public interface DiskUsageController {

	void setFolderSizeProvider(@NotNull Function1<? super String, Long> folderSizeProvider);

	void addCleanUpCallback(@NotNull DiskUsageManager.DiskCleanUpCallback cleanUpCallback);

	void cleanUp();
}

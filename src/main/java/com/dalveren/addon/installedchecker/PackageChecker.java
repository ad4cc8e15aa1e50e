package com.dalveren.addon.installedchecker;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

/**
 * Callers must pass a non-null context and package name; the answer is only a boolean.
 */
public interface PackageChecker {

  /**
   * Check if target application is installed
   *
   * @param context {@link Context}
   * @param packageName package name of target app
   * @return true if the app is installed | else return false
   */
  boolean isInstalled(@NotNull Context context, @NotNull String packageName);
}

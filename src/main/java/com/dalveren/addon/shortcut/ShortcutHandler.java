/*
 * Shortcut contract: queryShortcut looks up info by internal id and is declared non-null,
 * isSupported returns a boolean, and pinShortcut may throw FileNotFoundException.
 */
package com.dalveren.addon.shortcut;

import android.app.Activity;

import com.dalveren.addon.shortcut.proto.PinnedShortcutRequest;
import com.dalveren.addon.shortcut.proto.ShortcutInfo;

import java.io.FileNotFoundException;

import org.jetbrains.annotations.NotNull;

public interface ShortcutHandler {
  @NotNull
  ShortcutInfo queryShortcut(String internalShortcutId);

  boolean isSupported();

  boolean pinShortcut(@NotNull Activity activity, @NotNull PinnedShortcutRequest params)
      throws FileNotFoundException;
}

/*
 * Contract for building a non-null Android Dialog from a context, an action sheet request and the
 * callback it receives.
 */
package com.dalveren.addon.actionsheet;

import android.app.Dialog;
import android.content.Context;

import com.dalveren.addon.actionsheet.proto.ActionSheetRequest;

import org.jetbrains.annotations.NotNull;

public interface DialogFactory {
  @NotNull Dialog createDialog(@NotNull Context context, @NotNull ActionSheetRequest request, @NotNull ActionSheetCallback callback);
}

/*
 * Single-method callback through which a layout inspection hands back its outcome wrapped in a
 * BridgeResult2.
 */
package com.dalveren.addon.layoutinspector.proto;

import com.dalveren.addon.common.BridgeResult2;

import org.jetbrains.annotations.NotNull;

public interface LayoutInspectorCallback {
  void onResult(@NotNull BridgeResult2<Object> bridgeResult);
}

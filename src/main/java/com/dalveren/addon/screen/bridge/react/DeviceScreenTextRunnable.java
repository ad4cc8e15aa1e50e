/*
 * Runnable that holds a promise, a module, an int value and a text argument. When run, it forwards
 * them to the static parameterised screen action of the module class that kind selects.
 */
package com.dalveren.addon.screen.bridge.react;

import com.facebook.react.bridge.Promise;
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModule;
import com.dalveren.react.sdk.bridge.modules.ui.devicescreen.DeviceScreenModule;

public final class DeviceScreenTextRunnable implements Runnable {
  public final int kind;
  public final com.facebook.react.bridge.Promise promise;
  public final com.dalveren.react.sdk.bridge.modules.base.ReactBaseModule module;
  public final int value;
  public final String text;

  /**
   * In this constructor value comes before text and kind; kind is last, so swapping value and kind
   * still compiles.
   */
  public DeviceScreenTextRunnable(
      Promise promise, ReactBaseModule module, int value, String text, int kind) {
    this.kind = kind;
    this.promise = promise;
    this.module = module;
    this.value = value;
    this.text = text;
  }

  // kind 0 targets RNDeviceScreenModule, anything else DeviceScreenModule
  @Override
  public void run() {
    switch (kind) {
      case 0:
        // Throws ClassCastException if kind is 0 but module is a different module type.
        RNDeviceScreenModule.runScreenActionWithParams(
            promise, (RNDeviceScreenModule) module, value, text);
        break;
      default:
        DeviceScreenModule.runDeviceScreenActionWithParams(
            promise, (DeviceScreenModule) module, value, text);
    }
  }
}

/*
 * Runnable that holds a promise, a module and an int value, and when run passes them to a static
 * screen action on one of two module classes chosen by kind.
 */
package com.dalveren.addon.screen.bridge.react;

import com.facebook.react.bridge.Promise;
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModule;
import com.dalveren.react.sdk.bridge.modules.ui.devicescreen.DeviceScreenModule;

public final class DeviceScreenRunnable implements Runnable {
  public final int kind;
  public final com.facebook.react.bridge.Promise promise;
  public final com.dalveren.react.sdk.bridge.modules.base.ReactBaseModule module;
  public final int value;

  /**
   * In this constructor value comes before kind, and both are int, so swapping them still
   * compiles.
   */
  public DeviceScreenRunnable(Promise promise, ReactBaseModule module, int value, int kind) {
    this.kind = kind;
    this.promise = promise;
    this.module = module;
    this.value = value;
  }

  // kind 0 targets RNDeviceScreenModule, anything else DeviceScreenModule
  @Override
  public void run() {
    switch (kind) {
      case 0:
        // If kind is 0 but module is not an RNDeviceScreenModule, this cast throws
        // ClassCastException.
        RNDeviceScreenModule.runScreenAction(promise, (RNDeviceScreenModule) module, value);
        break;
      default:
        DeviceScreenModule.runDeviceScreenAction(promise, (DeviceScreenModule) module, value);
    }
  }
}

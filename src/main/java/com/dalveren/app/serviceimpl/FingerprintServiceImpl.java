/*
 * Returns the device fingerprint held by the application component's device store, reading it
 * again on every call.
 */
package com.dalveren.app.serviceimpl;

import com.dalveren.app.application.ShopeeApplication;
import com.ixbevo.merge_common.services.NativeHomePage;

import org.jetbrains.annotations.NotNull;

public final class FingerprintServiceImpl implements NativeHomePage {
  @Override
  @NotNull
  public final String getFingerPrint() {
    return ShopeeApplication.getInstance().appComponent.deviceStore().getFingerprint();
  }
}

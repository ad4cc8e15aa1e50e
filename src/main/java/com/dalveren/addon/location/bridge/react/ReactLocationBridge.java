/*
 * Turns each LocationListener event into a LocationResult and resolves the React bridge callback
 * with it. Every event ends in exactly one resolve call.
 */
package com.dalveren.addon.location.bridge.react;

import com.dalveren.addon.location.proto.LocationListener;
import com.dalveren.addon.location.proto.LocationResult;
import com.dalveren.react.sdk.bridge.modules.base.BridgeCallback;

public final class ReactLocationBridge implements LocationListener {

  public final BridgeCallback<LocationResult> callback;

  public ReactLocationBridge(BridgeCallback<LocationResult> callback) {
    this.callback = callback;
  }

  @Override
  public void onLocation(double latitude, double longitude) {
    // Mask 8 defaults only the error field, giving status 1, the given coordinates and error 0.
    callback.resolve(new LocationResult(1, latitude, longitude, 0, 8));
  }

  @Override
  public void onDisabled() {
    // Mask 6 zeroes both coordinates, leaving status 0 and the fixed error code 4101.
    callback.resolve(new LocationResult(0, 0.0, 0.0, 4101, 6));
  }

  @Override
  public void onError(int error) {
    // Same shape as onDisabled, but it carries the listener's error code.
    callback.resolve(new LocationResult(0, 0.0, 0.0, error, 6));
  }

  @Override
  public void onCancel() {
    // A refused permission is no error: status 0 and every field zero.
    callback.resolve(new LocationResult());
  }
}

/*
 * Turns each onShake call into a "SHAKE_EVENT" bridge event with no payload, sent through the
 * emitter of the ShakeBridgeModule held since construction.
 */
package com.dalveren.addon.shake.bridge.web;

import com.dalveren.addon.shake.ShakeDetector;
import com.dalveren.web.sdk.bridge.internal.BridgeMessage;

public final class ShakeEventListener implements ShakeDetector.ShakeListener {
  public final ShakeBridgeModule module;

  @Override
  public void onShake() {
    module.getEmitter().sendMessage(BridgeMessage.forEvent("SHAKE_EVENT", null));
  }

  public ShakeEventListener(ShakeBridgeModule module) {
    this.module = module;
  }
}

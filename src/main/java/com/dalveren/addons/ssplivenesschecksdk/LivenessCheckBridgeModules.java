/*
 * Web bridge provider for the liveness addon that contributes no handlers, returning a new empty
 * list on each call.
 */
package com.dalveren.addons.ssplivenesschecksdk;

import com.dalveren.web.sdk.bridge.internal.BridgeHandler;
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider;

import java.util.ArrayList;
import java.util.List;

public final class LivenessCheckBridgeModules extends BridgeModuleProvider {

    @Override
    public final List<BridgeHandler> getModules() {
        return new ArrayList<>();
    }
}

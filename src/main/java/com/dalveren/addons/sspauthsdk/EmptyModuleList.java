/*
 * Gives the web bridge an empty handler list; SspAuthBasePackage.createBridge returns this
 * provider, so the web side registers no handlers.
 */
package com.dalveren.addons.sspauthsdk;

import com.dalveren.web.sdk.bridge.internal.BridgeHandler;
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Web bridge provider that exposes no modules.
 */
public final class EmptyModuleList extends BridgeModuleProvider {
    @Override
    public final List<BridgeHandler> getModules() {
        // Builds a new mutable list on every call, so no two callers share one list.
        return new ArrayList<>();
    }
}

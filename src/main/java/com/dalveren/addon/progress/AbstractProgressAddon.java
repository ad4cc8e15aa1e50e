/*
 * Base progress addon that keeps a progress handle and builds both the web bridge provider and the
 * React package from it, passing this addon so that each can read the handle.
 */
package com.dalveren.addon.progress;

import android.content.Context;

import com.facebook.react.ReactPackage;
import com.dalveren.addon.common.AddonModule;
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider;

public abstract class AbstractProgressAddon implements AddonModule {

    /**
     * Public so that ProgressWebBridgeContext can read it when it builds its handlers.
     */
    public ProgressCallback.ProgressHandle factory;

    public AbstractProgressAddon(ProgressCallback.ProgressHandle factory) {
        this.factory = factory;
    }

    @Override
    public final BridgeModuleProvider createBridge(Context hostContext) {
        return new ProgressWebBridgeContext(this, hostContext);
    }

    @Override
    public final ReactPackage createReactPackage() {
        return new ProgressReactPackage(this);
    }
}

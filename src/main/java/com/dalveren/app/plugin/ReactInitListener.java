/*
 * One-shot listener that registers the plugins' React Native modules with the given provider once
 * a React context is ready. It removes itself from the React instance manager first, so a later
 * context initialisation does not run the registration again.
 */
package com.dalveren.app.plugin;

import com.facebook.react.ReactInstanceEventListener;
import com.facebook.react.bridge.ReactContext;
import com.dalveren.app.react.ReactManager;
import com.dalveren.base.react.ReactProvider;

public final class ReactInitListener implements ReactInstanceEventListener {
    public final ReactProvider bridge;

    public ReactInitListener(ReactProvider reactProvider) {
        this.bridge = reactProvider;
    }

    @Override // com.facebook.react.ReactInstanceEventListener
    public final void onReactContextInitialized(ReactContext reactContext) {
        ReactManager reactManager = ReactManager.getInstance();
        reactManager.appComponent.getReactInstanceManager().removeReactInstanceEventListener(this);
        PluginInitHelper.INSTANCE.registerReactNativeModules(reactContext, this.bridge);
    }
}

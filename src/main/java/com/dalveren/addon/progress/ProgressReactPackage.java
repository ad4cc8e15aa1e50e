package com.dalveren.addon.progress;

import com.dalveren.addon.progress.bridge.react.RNProgressModule;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/**
 * The progress addon's React package: one GAProgress module using the addon's progress handle.
 */
public final class ProgressReactPackage implements ReactPackage {
    private final AbstractProgressAddon addon;

    public ProgressReactPackage(AbstractProgressAddon addon) {
        this.addon = addon;
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.singletonList(new RNProgressModule(reactContext, addon.factory));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}

package com.ixtefen.rnrecyclerview.library;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/**
 * The recycler view library's React package. The library's one view manager,
 * ReactParallaxHeaderContainerViewManager, is registered by ShopeeReactPackage, and the library
 * holds no native module, so this package lists neither.
 */
public final class RecyclerViewPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}

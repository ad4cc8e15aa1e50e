package com.reactnativecommunity.picker;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the React Native package of @react-native-community/picker (not served): it registers no native modules
 * and no view managers, so the JavaScript side finds none of that library's natives.
 */
public final class b_2 implements ReactPackage {
    /** The library's variant number, as the app registers it (0 or 1). */
    public final int variant;

    public b_2(int variant) {
        this.variant = variant;
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}

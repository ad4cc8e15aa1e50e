package com.dalveren.sz.bizcommon.rn.sszlvreactrecycler;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

import java.util.HashMap;
import java.util.Map;

/**
 * The native module the recycler lists register with: each list's layout manager under the list's
 * view id, from setId until the list is dropped.
 */
public final class SszLvReactRecyclerViewModule extends ReactContextBaseJavaModule {
    public final Map<Integer, LinearLayoutManager> layoutManagers = new HashMap<>();

    public SszLvReactRecyclerViewModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "SSZLVRecyclerViewModule";
    }

    public void registerLayoutManager(int viewId, LinearLayoutManager layoutManager) {
        layoutManagers.put(viewId, layoutManager);
    }

    public void unregisterLayoutManager(int viewId) {
        layoutManagers.remove(viewId);
    }
}

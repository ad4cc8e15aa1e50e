package com.dalveren.app.react.view.pager;

import androidx.annotation.NonNull;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.views.view.ReactViewGroup;

/**
 * The "RNViewPagerItemView" React view: one page of an RNViewPager, a React view group holding the
 * page's content.
 */
public final class RNViewPagerItemViewManager extends ViewGroupManager<ReactViewGroup> {

    @NonNull
    @Override
    public String getName() {
        return "RNViewPagerItemView";
    }

    @NonNull
    @Override
    protected ReactViewGroup createViewInstance(@NonNull ThemedReactContext reactContext) {
        return new ReactViewGroup(reactContext);
    }
}

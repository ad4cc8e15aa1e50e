package com.dalveren.app.react.view.pager;

import android.view.View;

import androidx.annotation.NonNull;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;

/**
 * The "RNViewPager" React view: a ReactPagerView whose pages are its React children (each an
 * RNViewPagerItemView), in the order React adds them.
 */
public class RNViewPagerManager extends ViewGroupManager<ReactPagerView> {

    @NonNull
    @Override
    public String getName() {
        return "RNViewPager";
    }

    @NonNull
    @Override
    protected ReactPagerView createViewInstance(@NonNull ThemedReactContext reactContext) {
        return new ReactPagerView(reactContext);
    }

    /** The pager lays out its pages itself. */
    @Override
    public boolean needsCustomLayoutForChildren() {
        return true;
    }

    @Override
    public void addView(ReactPagerView parent, View child, int index) {
        parent.addPage(child, index);
    }

    @Override
    public int getChildCount(ReactPagerView parent) {
        return parent.pages.size();
    }

    @Override
    public View getChildAt(ReactPagerView parent, int index) {
        return parent.pages.get(index);
    }

    @Override
    public void removeViewAt(ReactPagerView parent, int index) {
        parent.removePage(index);
    }
}

/*
 * Records each tab switch in the tab view's selectedTabIndex, which pick-result handling reads to
 * choose between the photo and video album lists; scroll state changes are ignored.
 */
package com.dalveren.app.ui.gallery;

import com.ixtefen.android.uikit.tab.TabView;
import com.dalveren.sdk.util.SdkUtil;

public final class GalleryTabChangeListener implements TabView.OnTabChangeListener {
    public final GalleryTabView tabView;

    public GalleryTabChangeListener(GalleryTabView tabView) {
        this.tabView = tabView;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // do nothing
    }

    @Override
    public void onTabChanged(int oldIndex, int newIndex) {
        SdkUtil.logDebugService(GalleryTabView.TAG, "onTabChanged, newIndex: " + newIndex);
        tabView.selectedTabIndex = newIndex;
    }
}

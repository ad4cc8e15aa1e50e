/*
 * Bridges ViewPager page events to a TabPager host. Scroll-state changes go to the host's
 * TabChangeListener when one is set, and page selection updates the host's selected index and then
 * notifies it through TabPager.onPageChanged. Scroll offsets are ignored.
 */
package com.dalveren.app.ui.home.mall;

import androidx.viewpager.widget.ViewPager;

public final class MallPageChangeListener implements ViewPager.OnPageChangeListener {

    public final TabPager host;

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public final void onPageScrollStateChanged(int state) {
        com.ixtefen.android.uikit.tab.core.TabChangeListener listener = host.listener;

        if (null != listener) {
            listener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public final void onPageSelected(int position) {
        // The old index must be read before it is overwritten, so onPageChanged receives both the
        // previous page and the new one.
        int fromIndex = host.selectedIndex;
        host.selectedIndex = position;

        TabPager.onPageChanged(host, fromIndex, position);
    }

    public MallPageChangeListener(TabPager host) {
        this.host = host;
    }

}

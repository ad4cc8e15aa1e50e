/*
 * Reacts when the tab view's pager comes to rest by marking the last index as tracked and
 * notifying the owner of the selection.
 */
package com.ixbevo.dynamic.render.view.tab;

import androidx.viewpager.widget.ViewPager;

public final class TabPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final DUTabView owner;

    public TabPageChangeListener(DUTabView owner) {
        this.owner = owner;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // 0: the pager has settled (idle)
        if (state == 0) {
            // Dragging and settling states are ignored, so selection is reported only when the
            // pager becomes idle.
            DUTabView tabView = this.owner;
            tabView.lastIndexTracked = true;
            tabView.notifySelected();
        }
    }
}

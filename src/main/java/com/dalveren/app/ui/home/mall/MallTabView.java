/*
 * Describes a tabbed view backed by a ViewPager, through which callers set the adapter and change
 * listener, read the selected tab and lock scrolling.
 */
package com.dalveren.app.ui.home.mall;

public interface MallTabView {
    androidx.viewpager.widget.ViewPager getViewPager();

    void setTabChangeListener(com.ixtefen.android.uikit.tab.core.TabChangeListener listener);

    void setAdapter(com.ixtefen.android.uikit.tab.core.TabAdapter adapter);

    int getSelectedIndex();

    void setScrollLock(boolean value);
}

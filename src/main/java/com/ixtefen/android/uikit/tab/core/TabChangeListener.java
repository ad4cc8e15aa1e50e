package com.ixtefen.android.uikit.tab.core;

/** Told when a tab pager's scroll state changes and when it switches from one tab to another. */
public interface TabChangeListener {
    void onPageScrollStateChanged(int state);

    /** previousPosition is -1 when no tab was selected before. */
    void onTabSwitched(int previousPosition, int position);
}

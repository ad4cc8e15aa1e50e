/*
 * Recolors tab text as tabs gain or lose selection by delegating to the owning tab view;
 * reselecting a tab does nothing.
 */
package com.ixbevo.dynamic.render.view.tab;

import com.google.android.material.tabs.TabLayout;

public final class TabSelectedListener implements TabLayout.OnTabSelectedListener {
    public final DUTabView owner;

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // A null tab is skipped here, while onTabUnselected passes on whatever tab it receives.
        if (tab != null) {
            this.owner.updateTabTextColor(tab, true);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        this.owner.updateTabTextColor(tab, false);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    public TabSelectedListener(DUTabView owner) {
        this.owner = owner;
    }
}

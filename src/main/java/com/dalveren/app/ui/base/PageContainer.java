/*
 * Contract for the view that wraps a page. It places the page view, shows, updates or hides the
 * action bar, exposes its parts, and receives the page's lifecycle calls through
 * BaseViewLifecycle.
 */
package com.dalveren.app.ui.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;

import com.dalveren.app.ui.actionbar.ActionBar;
import com.dalveren.app.ui.common.ShadowLayout;

public interface PageContainer extends BaseViewLifecycle {
    void setPageView(View view);

    void setContentView(View view);

    void updateActionBar(ActionBar.ActionBarConfig config);

    void hideActionBar();

    ActionBar getActionBar();

    ViewGroup getActionView();

    ViewGroup getLayoutView();

    ShadowLayout getShadowContainer();

    DrawerLayout getDrawer();
}

package com.dalveren.app.ui.home.handler;

import android.view.View;

import com.dalveren.app.ui.home.HomeActivity;

/**
 * The shades laid over the action bar and the bottom bar while a page's menu is open. They are
 * made on first use and kept; on destroy they are dropped.
 */
public final class DimOverlayHandler extends BaseHomeHandler {
    public final HomeActivity activity;
    public View topOverlay;
    public View bottomOverlay;

    public DimOverlayHandler(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDestroy() {
        topOverlay = null;
        bottomOverlay = null;
    }
}

package com.dalveren.app.ui.base;

import android.view.View;

/**
 * View helpers of the app's base UI.
 */
public final class ViewHelper {

    private ViewHelper() {
    }

    /**
     * Hands out a view when asked for it, such as a page's current header view.
     */
    public interface ViewSupplier {
        View get();
    }
}

/*
 * Supplies the custom view to show for the tab at a given position.
 */
package com.ixbevo.dynamic.render.view.tab;

import android.view.View;

public interface TabViewProvider {
    View getTabView(int position);
}

package com.ixtefen.android.uikit.image.browser;

import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * Feeds a {@link GImageBrowserView}: the items to page through and each item's image path. Every
 * page is a zoomable image (parent) under an overlay (view) holding the label_view text; bindView
 * fills the overlay and recycleView releases a page that leaves the browser.
 */
public abstract class GImageBrowserAdapter<T> {

    public List<T> getItems() {
        return Collections.emptyList();
    }

    public abstract String getImagePath(T item);

    public void bindView(View root, View view, int position) {
    }

    public void recycleView(View parent, View view, int position) {
    }
}

/*
 * A render node over a ViewGroup subtype that can also be refreshed.
 */
package com.ixbevo.dynamic.render.base;

import android.view.ViewGroup;

public interface ViewGroupRenderer<V extends ViewGroup> extends RenderNode {
    void refresh();
}

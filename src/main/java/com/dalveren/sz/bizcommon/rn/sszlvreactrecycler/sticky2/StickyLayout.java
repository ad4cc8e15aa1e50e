/*
 * A FrameLayout holding the list content and sticky header that the view manager assigns, and the
 * container that the scroll handler reports header changes through. Its public fields are written
 * directly by the view manager and read by StickyScrollHandler.
 */
package com.dalveren.sz.bizcommon.rn.sszlvreactrecycler.sticky2;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.events.EventDispatcher;
import com.dalveren.sz.bizcommon.rn.sszlvreactrecycler.sticky.StickyParallaxHeader;
import com.dalveren.sz.bizcommon.rn.sszlvreactrecycler.sticky2.parallax.ParallaxListener;

public final class StickyLayout extends FrameLayout implements StickyViewCallback, ParallaxListener {

    public View content;
    public StickyParallaxHeader stickyHeader;
    public int actionBarHeight = 0;
    public EventDispatcher eventDispatcher;

    public StickyLayout(Context context) {
        super(context);
        final ReactContext reactContext = (ReactContext) getContext();
        // The context must be a ReactContext or this cast throws; the dispatcher is what the
        // scroll handler uses to send header events tagged with this view's id.
        eventDispatcher = reactContext.getNativeModule(UIManagerModule.class).getEventDispatcher();
    }

    // Starts tracking scrolling once both the content list and the sticky header are present
    public final void attachScrollListener() {
        if (content != null && stickyHeader != null) {
            RecyclerView recyclerView = null;
            // Content that is not a RecyclerView gets no listener, so the header never updates.
            if (content instanceof RecyclerView) {
                recyclerView = (RecyclerView) content;
            }
            if (recyclerView != null) {
                // The handler copies actionBarHeight now, so later changes do not reach it.
                recyclerView
                        .addOnScrollListener(
                                new StickyScrollHandler(recyclerView, stickyHeader, this, actionBarHeight)
                        );
            }
        }
    }

    public void setActionBarHeight(int actionBarHeight) {
        // Only stores the value; a header margin or scroll handler already built keeps the old
        // height.
        this.actionBarHeight = actionBarHeight;
    }
}

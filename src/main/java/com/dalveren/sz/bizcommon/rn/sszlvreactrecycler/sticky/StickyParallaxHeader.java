package com.dalveren.sz.bizcommon.rn.sszlvreactrecycler.sticky;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.views.view.ReactViewGroup;
import com.dalveren.sz.bizcommon.rn.sszlvreactrecycler.sticky2.parallax.ParallaxListener;

/**
 * The pinned header of a sticky list: it shows a copy of the pinned row (its first child, a row
 * container). While the pinned row has sticky text, scrollListener moves that copy with the list
 * (parallaxContainer is the row container, linkedTarget the list row it follows). Touches reach
 * JS only while enabled.
 */
public class StickyParallaxHeader extends ReactViewGroup {
    public View linkedTarget;
    public StickyHeaderScrollListener scrollListener;
    public ViewGroup parallaxContainer;
    public ParallaxListener parallaxListener;
    public boolean enableJSTouchEvent = true;

    public StickyParallaxHeader(Context context) {
        super(context);
    }

    public void setOnStickyParallaxProgressListener(ParallaxListener listener) {
        this.parallaxListener = listener;
    }

    public void setEnableJSTouchEvent(boolean enable) {
        this.enableJSTouchEvent = enable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return enableJSTouchEvent && super.dispatchTouchEvent(ev);
    }

    /** Height of the pinned row's view, or WRAP_CONTENT while no row is attached. */
    public int getRowHeight() {
        if (getChildCount() == 0) {
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        View row = getChildAt(0);
        if (row instanceof ViewGroup && ((ViewGroup) row).getChildCount() > 0) {
            row = ((ViewGroup) row).getChildAt(0);
        }
        return row.getHeight();
    }
}

package com.dalveren.app.ui.home.native_home.page;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch event listener that blocks all touch events when the home view cannot scroll.
 */
public final class HomeTouchBlocker implements View.OnTouchListener {
    /**
     * The flag is read on every touch rather than copied once, so a change to canScroll applies
     * from the next event. Returning true consumes the event, so the view's own onTouchEvent never
     * sees it.
     */
    public final NativeHomeView homeView;

    /**
     * @param homeView the NativeHomeView whose scroll state decides whether touches are blocked
     */
    public HomeTouchBlocker(NativeHomeView homeView) {
        this.homeView = homeView;
    }

    /**
     * Blocks all touch events when NativeHomeView.homeViewCanScroll is false.
     *
     * @param view the view receiving the touch event
     * @param motionEvent the motion event describing the touch
     * @return true to consume the event and block it, false to allow normal processing
     */
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Block touch events when the home view cannot scroll
        return !this.homeView.getHomeViewCanScroll();
    }
}

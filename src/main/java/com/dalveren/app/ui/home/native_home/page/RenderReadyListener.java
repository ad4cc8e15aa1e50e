package com.dalveren.app.ui.home.native_home.page;

import android.view.View;
import android.view.ViewTreeObserver;

import com.dalveren.sdk.util.SdkUtil;

/**
 * Pre-draw listener that holds drawing until NativeHomeView.shouldShowSplash is set,
 * then notifies the home view and removes itself.
 */
public final class RenderReadyListener implements ViewTreeObserver.OnPreDrawListener {
    public final NativeHomeView homeView;
    public final View rootView;

    public RenderReadyListener(NativeHomeView homeView, View rootView) {
        this.homeView = homeView;
        this.rootView = rootView;
    }

    /**
     * Called when the view is about to be drawn.
     * Lets drawing proceed only once NativeHomeView.shouldShowSplash is set.
     *
     * @return true to allow drawing, false to cancel this draw pass
     */
    @Override
    public final boolean onPreDraw() {
        if (NativeHomeView.shouldShowSplash) {
            // Once the flag is set, the listener stops blocking draws and removes itself.
            SdkUtil.logDebugService("SppDynamic_NativeHomeView", "[registerPreDrawListener] end.");

            // Reset splash state and trigger onHomeRendered
            NativeHomeView.lastSplashShown = false;

            this.homeView.onHomeRendered();

            // Unregister this listener to prevent future callbacks
            rootView.getViewTreeObserver().removeOnPreDrawListener(this);

            return true;
        }
        // Returning false cancels this draw pass; the listener stays registered and is asked again
        // on the next pass, so nothing draws until shouldShowSplash is set.
        return false;
    }
}

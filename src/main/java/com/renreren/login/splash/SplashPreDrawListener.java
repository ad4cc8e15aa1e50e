/*
 * Holds back drawing of the view until the splash activity sets isReady.
 */
package com.renreren.login.splash;

import android.view.View;
import android.view.ViewTreeObserver;

public final class SplashPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	public final SplashActivity activity;
	public final View view;

	@Override
	public final boolean onPreDraw() {
		// Returning false cancels this frame; once ready, the listener removes itself so this
		// frame and later ones draw.
		if (this.activity.isReady) {
			ViewTreeObserver viewTreeObserver = this.view.getViewTreeObserver();
			viewTreeObserver.removeOnPreDrawListener(this);
			return true;
		} else {
			return false;
		}
	}

	public SplashPreDrawListener(SplashActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}
}

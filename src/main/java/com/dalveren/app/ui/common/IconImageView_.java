/*
 * Subclass that applies the tint once inflation finishes. The constructor registers the view as a
 * listener on its own notifier, and onFinishInflate fires that notifier a single time, which calls
 * onViewChanged and so applyTint.
 */
package com.dalveren.app.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class IconImageView_ extends IconImageView implements HasViews, OnViewChangedListener {
    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();
    public boolean injected = false;

    public IconImageView_(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init_(attributeSet);
    }

    // Registers this view with its own notifier while restoring the previously active one
    // afterwards.
    private void init_(AttributeSet attributeSet) {
        OnViewChangedNotifier previousViewInjector = OnViewChangedNotifier.replaceNotifier(this.viewInjector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousViewInjector);
    }

    @Override
    public final void onFinishInflate() {
        // The injected flag stops a second onFinishInflate from notifying and tinting again.
        if (!this.injected) {
            this.injected = true;
            this.viewInjector.notifyViewChanged(this);
        }
        // Notification comes before the super call, so the tint is applied before the parent's
        // inflate handling runs.
        super.onFinishInflate();
    }

    @Override
    public final <T extends View> T internalFindViewById(int i) {
        // The cast is unchecked: if the caller's expected type does not match the view found, a
        // ClassCastException follows where the result is used.
        return (T) findViewById(i);
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        applyTint();
    }
}

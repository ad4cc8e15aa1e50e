/*
 * Drawer layout whose touch interception cannot crash.
 */
package com.dalveren.app.ui.common;

import android.content.Context;
import android.view.MotionEvent;

import androidx.drawerlayout.widget.DrawerLayout;

public final class SafeDrawerLayout extends DrawerLayout {
    public SafeDrawerLayout(Context context) {
        super(context);
    }

    // Swallows any error raised while intercepting touches
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        try {
            return super.onInterceptTouchEvent(motionEvent);
        } catch (Throwable ignored) {
            // Returning false means the drawer does not claim the gesture, so the event goes on to
            // the children.
            return false;
        }
    }
}

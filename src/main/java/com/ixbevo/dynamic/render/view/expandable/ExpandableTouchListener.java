/*
 * Lets an expandable view receive touch events and decide whether to intercept them.
 */
package com.ixbevo.dynamic.render.view.expandable;

import android.view.MotionEvent;

import org.jetbrains.annotations.NotNull;

public interface ExpandableTouchListener {
    void dispatchTouch(@NotNull MotionEvent motionEvent);

    boolean interceptTouch(@NotNull MotionEvent motionEvent);
}

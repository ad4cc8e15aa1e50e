/*
 * Cleans up a timer node when its view is destroyed: it cancels the timer and then drops the
 * binding context.
 */
package com.ixbevo.dynamic.render;

import com.ixbevo.dynamic.render.view.DUTimerView;

public final class TimerTickHandler implements DUTimerView.ViewDestroyListener {
    public final DUTimerNode renderer;

    @Override
    public final void onViewDestroy() {
        this.renderer.cancelTimer();
        // Cleared after the cancel so the node no longer holds the context.
        this.renderer.bindingContext = null;
    }

    public TimerTickHandler(DUTimerNode renderer) {
        this.renderer = renderer;
    }
}

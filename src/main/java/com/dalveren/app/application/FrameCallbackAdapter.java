/*
 * Adapts a Runnable to a Choreographer frame callback.
 */
package com.dalveren.app.application;

import android.view.Choreographer;

public final class FrameCallbackAdapter implements Choreographer.FrameCallback {
    public final Runnable runnable;

    public FrameCallbackAdapter(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        // The frame time is ignored, and the runnable runs once per posted callback.
        this.runnable.run();
    }
}

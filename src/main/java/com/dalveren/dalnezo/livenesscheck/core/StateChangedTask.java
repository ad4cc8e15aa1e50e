/*
 * Runnable that delivers one state value to the forwarder's callback when the main-thread handler
 * runs it, reading callback at run time.
 */
package com.dalveren.dalnezo.livenesscheck.core;

public final class StateChangedTask implements Runnable {

    public final LivenessCheckForwarder listener;

    public final int state;

    public StateChangedTask(LivenessCheckForwarder l, int s) {
        listener = l;
        state = s;
    }

    @Override
    public final void run() {
        listener.callback.onStateChanged(state);
    }
}

/*
 * Runnable with two modes, chosen by which constructor built it. Type 0 calls onColorChange on the
 * forwarder's callback. Type 1 passes an int and a string to CacheManager.processCache. The
 * payload field holds the forwarder or the string to match, and run casts it back.
 */
package com.dalveren.dalnezo.livenesscheck.core;

import com.dalveren.shopeetracker.eventhandler.CacheManager;

public final class MainThreadTask implements Runnable {

    public final int taskType;
    public final int arg;
    public final Object payload;

    public MainThreadTask(LivenessCheckForwarder listener, int color) {
        this.taskType = 0;
        this.payload = listener;

        this.arg = color;
    }

    public MainThreadTask(int arg, String payload) {
        this.taskType = 1;
        this.arg = arg;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Only the two constructors set taskType, so it is 0 or 1, and 1 lands in the default
        // branch.
        switch (taskType) {
            case 0: {
                LivenessCheckForwarder c = (LivenessCheckForwarder) payload;
                int color = arg;
                c.callback.onColorChange(color);
                break;
            }
            default:
                CacheManager.processCache(arg, ((String) payload));
        }
    }
}

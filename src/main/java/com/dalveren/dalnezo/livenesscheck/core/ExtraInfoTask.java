/*
 * Runnable that replays one onExtraInfo call, with its code and info string, on the forwarder's
 * callback when the main-thread handler runs it.
 */
package com.dalveren.dalnezo.livenesscheck.core;

public final class ExtraInfoTask implements Runnable {

    public final LivenessCheckForwarder listener;

    public final int code;
    public final String info;

    public ExtraInfoTask(LivenessCheckForwarder l, int c, String i) {
        listener = l;
        code = c;
        info = i;
    }

    @Override
    public final void run() {
        listener.callback.onExtraInfo(code, info);
    }
}

package com.ixbevo.scan.protocol;

import org.jetbrains.annotations.NotNull;

public final class ScanReporter {

    @NotNull
    public final ScanSession session = new ScanSession(0, 1, null);

    public final ScanResultListener listener;

    public ScanReporter(ScanResultListener listener) {
        this.listener = listener;
    }

    /**
     * Does nothing once the session reports finished; the end time is set before finish(), and a
     * null listener skips only the callback.
     */
    public final void report() {
        if (!this.session.isFinished()) {
            this.session.setEndTime(System.currentTimeMillis());
            this.session.finish();
            ScanResultListener listener = this.listener;
            if (listener != null) {
                listener.onReport(this.session);
            }
        }
    }

    public final void incrementCount() {
        ScanSession session = this.session;
        session.setCount(session.getCount() + 1);
    }

    public final void recordStartTime() {
        this.session.setStartTime(System.currentTimeMillis());
    }
}

/*
 * Collects timing, pause count and error details for a scan in a single ScanTimingData and hands
 * it to an optional listener. The record methods write into that shared session, and report stamps
 * the finish time and notifies the listener.
 */
package com.ixbevo.scan.protocol;

import org.jetbrains.annotations.NotNull;

public final class ScanReporter {

    @NotNull
    public final ScanTimingData session = new ScanTimingData(0, 1, null);

    public final ScanTimingListener listener;

    public ScanReporter(ScanTimingListener listener) {
        this.listener = listener;
    }

    public final void report() {
        // Skipped while session.isFinished() is true, leaving the stored finish time alone and the
        // listener uncalled.
        if (!this.session.isFinished()) {
            this.session.setFinishScanTime(System.currentTimeMillis());
            this.session.finish();
            ScanTimingListener listener = this.listener;
            // The listener may be null; the session is still stamped and finished.
            if (listener != null) {
                listener.onScanFinish(this.session);
            }
        }
    }

    public final void incrementCount() {
        ScanTimingData session = this.session;
        session.setPauseNum(session.getPauseNum() + 1);
    }

    public final void recordStartTime() {
        this.session.setOpenCameraTime(System.currentTimeMillis());
    }

    public final void setErrorMessage(String message) {
        this.session.setErrorMessage(message);
    }

    /** Keeps the failure reason for the report; 0 means no failure. */
    public final void onScanFailed(int reason) {
        this.session.setScanError(reason);
    }
}

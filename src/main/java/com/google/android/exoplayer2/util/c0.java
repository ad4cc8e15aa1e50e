package com.google.android.exoplayer2.util;

/**
 * Shifts a stream's timestamps so that its first sample lands at a, in microseconds.
 */
public final class c0 {
    public final long a;

    public c0(long firstSampleTimestampUs) {
        this.a = firstSampleTimestampUs;
    }
}

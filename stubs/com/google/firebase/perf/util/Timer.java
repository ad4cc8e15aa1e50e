// Stand-in for Firebase Performance's Timer (com.google.firebase:firebase-perf), which is not served
// here: a point in time taken when it is made, in wall-clock and monotonic microseconds.
package com.google.firebase.perf.util;

import android.os.SystemClock;

import java.util.concurrent.TimeUnit;

public class Timer {
    private final long wallClockMicros;
    private final long highResMicros;

    public Timer() {
        this(TimeUnit.MILLISECONDS.toMicros(System.currentTimeMillis()),
                TimeUnit.NANOSECONDS.toMicros(SystemClock.elapsedRealtimeNanos()));
    }

    public Timer(long wallClockMicros, long highResMicros) {
        this.wallClockMicros = wallClockMicros;
        this.highResMicros = highResMicros;
    }

    /** Wall-clock time of this point, in microseconds since the epoch. */
    public long getMicros() {
        return wallClockMicros;
    }

    /** Microseconds from this point to now. */
    public long getDurationMicros() {
        return getDurationMicros(new Timer());
    }

    /** Microseconds from this point to {@code end}. */
    public long getDurationMicros(Timer end) {
        return end.highResMicros - highResMicros;
    }

    /** Wall-clock time, in microseconds, that lies {@link #getDurationMicros()} after this point. */
    public long getCurrentTimestampMicros() {
        return wallClockMicros + getDurationMicros();
    }
}

// Stand-in for Firebase Performance's GaugeMetric (com.google.firebase:firebase-perf), which is not
// served here: the CPU and memory readings of one session.
package com.google.firebase.perf.v1;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GaugeMetric {
    /** One reading: when it was taken (epoch microseconds) and its value. */
    public static final class Reading {
        public final long timestampMicros;
        public final long value;

        public Reading(long timestampMicros, long value) {
            this.timestampMicros = timestampMicros;
            this.value = value;
        }
    }

    private final String sessionId;
    private final List<Reading> cpuReadings;
    private final List<Reading> memoryReadings;

    public GaugeMetric(String sessionId, List<Reading> cpuReadings, List<Reading> memoryReadings) {
        this.sessionId = sessionId;
        this.cpuReadings = Collections.unmodifiableList(new ArrayList<>(cpuReadings));
        this.memoryReadings = Collections.unmodifiableList(new ArrayList<>(memoryReadings));
    }

    public String getSessionId() {
        return sessionId;
    }

    /** CPU time of the process, in milliseconds, at each reading. */
    public List<Reading> getCpuReadings() {
        return cpuReadings;
    }

    /** Used heap, in kilobytes, at each reading. */
    public List<Reading> getMemoryReadings() {
        return memoryReadings;
    }
}

// Stand-in for Firebase Performance's MemoryGaugeCollector (com.google.firebase:firebase-perf),
// which is not served here: takes readings of the used Java heap and queues them until a
// GaugeManager drains them. a and b are the bodies of its scheduled (periodic and one-shot) tasks.
package com.google.firebase.perf.session.gauges;

import com.google.firebase.perf.util.Timer;
import com.google.firebase.perf.v1.GaugeMetric;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class MemoryGaugeCollector {
    public final ConcurrentLinkedQueue<GaugeMetric.Reading> memoryMetricReadings =
            new ConcurrentLinkedQueue<>();
    private final Runtime runtime;

    public MemoryGaugeCollector() {
        this(Runtime.getRuntime());
    }

    MemoryGaugeCollector(Runtime runtime) {
        this.runtime = runtime;
    }

    /** Periodic task: one reading per run. */
    public static void a(MemoryGaugeCollector collector, Timer timer) {
        collector.syncCollectMemoryMetric(timer);
    }

    /** One-shot task: a single reading. */
    public static void b(MemoryGaugeCollector collector, Timer timer) {
        collector.syncCollectMemoryMetric(timer);
    }

    void syncCollectMemoryMetric(Timer timer) {
        long usedKb = (runtime.totalMemory() - runtime.freeMemory()) / 1024;
        memoryMetricReadings.add(new GaugeMetric.Reading(timer.getCurrentTimestampMicros(), usedKb));
    }

    /** Removes and returns every queued reading, oldest first. */
    public List<GaugeMetric.Reading> drain() {
        List<GaugeMetric.Reading> readings = new ArrayList<>();
        GaugeMetric.Reading reading;
        while ((reading = memoryMetricReadings.poll()) != null) {
            readings.add(reading);
        }
        return readings;
    }
}

// Stand-in for Firebase Performance's CpuGaugeCollector (com.google.firebase:firebase-perf), which
// is not served here: takes readings of the process's CPU time and queues them until a GaugeManager
// drains them. a and b are the bodies of its scheduled (periodic and one-shot) tasks.
package com.google.firebase.perf.session.gauges;

import android.os.Process;

import com.google.firebase.perf.util.Timer;
import com.google.firebase.perf.v1.GaugeMetric;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class CpuGaugeCollector {
    public final ConcurrentLinkedQueue<GaugeMetric.Reading> cpuMetricReadings =
            new ConcurrentLinkedQueue<>();

    /** Periodic task: one reading per run. */
    public static void a(CpuGaugeCollector collector, Timer timer) {
        collector.syncCollectCpuMetric(timer);
    }

    /** One-shot task: a single reading. */
    public static void b(CpuGaugeCollector collector, Timer timer) {
        collector.syncCollectCpuMetric(timer);
    }

    void syncCollectCpuMetric(Timer timer) {
        cpuMetricReadings.add(new GaugeMetric.Reading(timer.getCurrentTimestampMicros(),
                Process.getElapsedCpuTime()));
    }

    /** Removes and returns every queued reading, oldest first. */
    public List<GaugeMetric.Reading> drain() {
        List<GaugeMetric.Reading> readings = new ArrayList<>();
        GaugeMetric.Reading reading;
        while ((reading = cpuMetricReadings.poll()) != null) {
            readings.add(reading);
        }
        return readings;
    }
}

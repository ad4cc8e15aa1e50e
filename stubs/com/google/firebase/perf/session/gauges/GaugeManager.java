// Stand-in for Firebase Performance's GaugeManager (com.google.firebase:firebase-perf), which is not
// served here: gathers the CPU and memory readings of a session into one GaugeMetric and hands it to
// the TransportManager. c is the body of its flush task.
package com.google.firebase.perf.session.gauges;

import com.google.firebase.perf.transport.TransportManager;
import com.google.firebase.perf.v1.ApplicationProcessState;
import com.google.firebase.perf.v1.GaugeMetric;

import java.util.List;

public class GaugeManager {
    private final CpuGaugeCollector cpuGaugeCollector;
    private final MemoryGaugeCollector memoryGaugeCollector;
    private final TransportManager transportManager;

    public GaugeManager(CpuGaugeCollector cpuGaugeCollector, MemoryGaugeCollector memoryGaugeCollector,
            TransportManager transportManager) {
        this.cpuGaugeCollector = cpuGaugeCollector;
        this.memoryGaugeCollector = memoryGaugeCollector;
        this.transportManager = transportManager;
    }

    public static void c(GaugeManager manager, String sessionId, ApplicationProcessState appState) {
        manager.syncFlush(sessionId, appState);
    }

    /** Sends what was collected since the last flush; nothing is sent when both queues are empty. */
    void syncFlush(String sessionId, ApplicationProcessState appState) {
        List<GaugeMetric.Reading> cpu = cpuGaugeCollector.drain();
        List<GaugeMetric.Reading> memory = memoryGaugeCollector.drain();
        if (cpu.isEmpty() && memory.isEmpty()) {
            return;
        }
        transportManager.log(new GaugeMetric(sessionId, cpu, memory), appState);
    }
}

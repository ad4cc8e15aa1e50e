// Stand-in for Firebase Performance's TransportManager (com.google.firebase:firebase-perf), which is
// not served here. Metrics logged before initialization wait in a queue; initialization moves them to
// the dispatched list, which stands for the upload (there is no performance backend here). The static
// a, b, d and e are the bodies of its executor tasks.
package com.google.firebase.perf.transport;

import com.google.firebase.perf.v1.ApplicationProcessState;
import com.google.firebase.perf.v1.GaugeMetric;
import com.google.firebase.perf.v1.NetworkRequestMetric;

import java.util.ArrayList;
import java.util.List;

public class TransportManager {
    /** A metric together with the app state it was taken in. */
    public static final class PendingMetric {
        public final Object metric;
        public final ApplicationProcessState appState;

        PendingMetric(Object metric, ApplicationProcessState appState) {
            this.metric = metric;
            this.appState = appState;
        }
    }

    private static final TransportManager instance = new TransportManager();

    private final List<PendingMetric> pending = new ArrayList<>();
    private final List<PendingMetric> dispatched = new ArrayList<>();
    private boolean initialized;

    public static TransportManager getInstance() {
        return instance;
    }

    public static void a(TransportManager manager, GaugeMetric metric, ApplicationProcessState appState) {
        manager.log(metric, appState);
    }

    public static void b(TransportManager manager) {
        manager.syncInit();
    }

    public static void d(TransportManager manager) {
        manager.syncInit();
    }

    public static void e(TransportManager manager, NetworkRequestMetric metric,
            ApplicationProcessState appState) {
        manager.log(metric, appState);
    }

    public synchronized void log(Object metric, ApplicationProcessState appState) {
        PendingMetric entry = new PendingMetric(metric, appState);
        if (initialized) {
            dispatched.add(entry);
        } else {
            pending.add(entry);
        }
    }

    /** Marks the transport ready and sends what was waiting; later calls change nothing. */
    synchronized void syncInit() {
        if (initialized) {
            return;
        }
        initialized = true;
        dispatched.addAll(pending);
        pending.clear();
    }
}

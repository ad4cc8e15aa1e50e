// Stand-in for Hermes' native runtime instrumentation (part of the Hermes engine, not in the served
// hermes-android library). The JVM has no Hermes runtime behind the given pointer, so there is no JS
// heap to collect and no heap figures to report.
package com.facebook.hermes.instrumentation;

import java.util.HashMap;
import java.util.Map;

public final class HermesRuntimeInstrumentation {
    private HermesRuntimeInstrumentation() {
    }

    /** Runs a full garbage collection of the Hermes runtime at runtimePtr. */
    public static void forceHermesGC(long runtimePtr) {
    }

    /** The heap figures of the Hermes runtime at runtimePtr (name to bytes or count). */
    public static Map<String, Long> getHeapInfo(long runtimePtr, boolean detailed) {
        return new HashMap<>();
    }
}

/*
 * Gathers extra parameters from each supplier registered in EndpointConfigStore.listeners and
 * merges them into the map passed to the constructor. call returns that same map.
 * EndpointConfigStore.loadParams runs this task on an executor and waits only a bounded time, so
 * every write into the map is made under EndpointConfigStore.lock.
 */
package com.dalveren.sz.endpoint.endpointservice.config;

import androidx.core.util.Supplier;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Collects the params of every registered supplier into the given map.
 */
public final class ConfigLoadTask implements Callable {
    public final Map result;

    public ConfigLoadTask(Map map) {
        this.result = map;
    }

    @Override
    public final Object call() {
        Map map = this.result;
        ArrayList suppliers = EndpointConfigStore.listeners;
        ArrayList snapshot;
        // Copying under the list's monitor lets ConfigListenerRegistry add suppliers while this
        // loop iterates over the snapshot.
        synchronized (suppliers) {
            snapshot = new ArrayList(suppliers);
        }
        for (Object item : snapshot) {
            Supplier supplier = (Supplier) item;
            if (supplier != null) {
                Map values = (Map) supplier.get();
                if (values == null) {
                    continue;
                }
                for (Object value : values.entrySet()) {
                    Map.Entry entry = (Map.Entry) value;
                    // Null entries, keys and values are dropped. When two suppliers give the same
                    // key, the later supplier in list order wins. A non-String key throws
                    // ClassCastException out of call.
                    if (entry != null && entry.getKey() != null && entry.getValue() != null) {
                        // The caller may merge this map while the task is still running after its
                        // wait has timed out, so each write takes the lock the caller merges
                        // under.
                        synchronized (EndpointConfigStore.lock) {
                            map.put((String) entry.getKey(), entry.getValue());
                        }
                    }
                }
            }
        }
        return map;
    }
}

/*
 * Deprecated lazy singleton that adds parameter suppliers to EndpointConfigStore.listeners.
 * ConfigLoadTask queries that list on each EndpointConfigStore.loadParams call.
 */
package com.dalveren.sz.endpoint.endpointservice.manager;

import androidx.annotation.NonNull;
import androidx.appcompat.d;
import androidx.core.util.Supplier;

import com.dalveren.sz.endpoint.endpointservice.config.EndpointConfigStore;

import java.util.ArrayList;
import java.util.Map;

@Deprecated
public final class ConfigListenerRegistry {
    public static volatile ConfigListenerRegistry instance;

    /**
     * Double-checked locking on the volatile field creates one instance even when first calls run
     * concurrently.
     */
    public static ConfigListenerRegistry getInstance() {
        if (instance == null) {
            synchronized (ConfigListenerRegistry.class) {
                if (instance == null) {
                    instance = new ConfigListenerRegistry();
                }
            }
        }
        return instance;
    }

    /**
     * A null supplier is not added. Duplicates are kept, so a supplier registered twice is queried
     * twice.
     */
    public final void addListener(@NonNull Supplier<Map<String, Object>> supplier) {
        boolean initialized = EndpointConfigStore.initialized;
        if (supplier == null) {
            d.L();
        } else {
            ArrayList<Supplier<Map<String, Object>>> listeners = EndpointConfigStore.listeners;
            // Adding under the list's monitor pairs with the snapshot copy made in ConfigLoadTask.
            synchronized (listeners) {
                listeners.add(supplier);
            }
        }
    }
}

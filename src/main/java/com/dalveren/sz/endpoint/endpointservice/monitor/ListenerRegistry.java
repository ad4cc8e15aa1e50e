/*
 * Process-wide registry that keeps update listeners, both in one flat list and grouped by string
 * key, and fans a configuration refresh out to a given list of DataListeners. Its collections are
 * copy-on-write lists and a concurrent map, so they can be read while other threads change them.
 */
package com.dalveren.sz.endpoint.endpointservice.monitor;

import android.util.Log;

import androidx.appcompat.d;

import com.dalveren.sz.endpoint.endpointservice.datainterface.DataListener;
import com.dalveren.sz.endpoint.endpointservice.datainterface.DataUpdateListener;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ListenerRegistry {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    public static volatile ListenerRegistry instance = null;
    public final CopyOnWriteArrayList<DataUpdateListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Initial capacity 10; each key owns its own copy-on-write list of listeners.
     */
    public final ConcurrentHashMap<String, CopyOnWriteArrayList<DataListener>> listenersByKey =
            new ConcurrentHashMap<>(10);

    public static ListenerRegistry getInstance() {
        if (instance == null) {
            synchronized (ListenerRegistry.class) {
                // This second check inside the lock stops two threads that both saw null from each
                // creating an instance.
                if (instance == null) {
                    instance = new ListenerRegistry();
                }
            }
        }
        return instance;
    }

    public final void notifyListeners(List<DataListener> dataListeners, boolean isFromMemory) {
        // A null list is ignored; otherwise isFromMemory is passed unchanged to every listener's
        // onConfigUpdated.
        if (dataListeners == null) {
            return;
        }

        // Each listener gets onConfigRequested, then onConfigUpdated. If the first call throws, that
        // listener's second call is skipped, but the catch lets the rest run.
        for (DataListener listener : dataListeners) {
            try {
                listener.onConfigRequested();
                listener.onConfigUpdated(isFromMemory);
            } catch (Throwable e) {
                Log.getStackTraceString(e);
                d.F();
            }
        }

    }
}

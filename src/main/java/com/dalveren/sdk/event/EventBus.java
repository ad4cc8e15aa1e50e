package com.dalveren.sdk.event;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Hands events posted under a name to the listeners subscribed to that name. Listeners are held
 * weakly: one that nobody else references is dropped once collected.
 */
public final class EventBus {
    public final Map<String, List<WeakReference<SdkEventListener>>> listeners = new HashMap<>();

    /** Position of the listener in the list, or -1 when it is not (or no longer) there. */
    public int indexOfListener(List<WeakReference<SdkEventListener>> list, SdkEventListener listener) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).get() == listener) {
                return i;
            }
        }
        return -1;
    }

    public synchronized void subscribe(String name, SdkEventListener listener) {
        List<WeakReference<SdkEventListener>> list = listeners.get(name);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(name, list);
        }
        if (indexOfListener(list, listener) == -1) {
            list.add(new WeakReference<>(listener));
        }
    }

    public synchronized void unsubscribe(String name, SdkEventListener listener) {
        List<WeakReference<SdkEventListener>> list = listeners.get(name);
        if (list != null) {
            int index = indexOfListener(list, listener);
            if (index != -1) {
                list.remove(index);
            }
            if (list.isEmpty()) {
                listeners.remove(name);
            }
        }
    }

    /** Delivers the event to a copy of the name's listeners, so a listener may unsubscribe itself. */
    public void post(String name, SdkEvent event) {
        List<SdkEventListener> copy = new ArrayList<>();
        synchronized (this) {
            List<WeakReference<SdkEventListener>> list = listeners.get(name);
            if (list == null) {
                return;
            }
            for (WeakReference<SdkEventListener> ref : list) {
                SdkEventListener listener = ref.get();
                if (listener != null) {
                    copy.add(listener);
                }
            }
        }
        for (SdkEventListener listener : copy) {
            listener.onEvent(event);
        }
    }
}

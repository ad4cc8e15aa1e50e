package okhttp3;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands each reported plain-HTTP URL to the registered listeners, in the order they were added.
 */
public final class HttpUpdateNotifyManager {
    private static final List<HttpUpdateListener> listeners = new CopyOnWriteArrayList<>();

    private HttpUpdateNotifyManager() {
    }

    public static void addListener(HttpUpdateListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void notifyHttpUpdate(String url) {
        for (HttpUpdateListener listener : listeners) {
            listener.onHttpUpdate(url);
        }
    }
}

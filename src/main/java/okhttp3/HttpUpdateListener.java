package okhttp3;

/**
 * Hears each plain-HTTP URL that the app's network layer reports to HttpUpdateNotifyManager.
 */
public interface HttpUpdateListener {
    void onHttpUpdate(String url);
}

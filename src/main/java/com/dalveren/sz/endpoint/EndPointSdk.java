package com.dalveren.sz.endpoint;

/**
 * What the endpoint service hands to the app: the callback told when the app has left the
 * foreground, set once the service runs.
 */
public final class EndPointSdk {

    /** Told when the app has gone to the background. */
    public interface BackgroundCallback {
        void onAppBackground();
    }

    /** Null until the endpoint service has started. */
    public static volatile BackgroundCallback backgroundCallback;

    private EndPointSdk() {
    }
}

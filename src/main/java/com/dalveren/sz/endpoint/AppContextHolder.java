package com.dalveren.sz.endpoint;

import android.content.Context;

/** The endpoint service's app context and the listener told when the app comes to the front. */
public class AppContextHolder {

    public interface MMSEndpointAppListener {
        default void onAppForeground() {
        }
    }

    public static volatile Context context;
    public static volatile MMSEndpointAppListener appListener;

    public static void onAppForeground() {
        MMSEndpointAppListener listener = appListener;
        if (listener != null) {
            listener.onAppForeground();
        }
    }
}

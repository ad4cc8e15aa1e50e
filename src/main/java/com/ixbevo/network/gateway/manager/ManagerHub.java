package com.ixbevo.network.gateway.manager;

import android.content.Context;

/**
 * Holds the application context the gateway's managers work with; set once the gateway starts.
 */
public final class ManagerHub {
    public volatile Context context;

    /**
     * Keeps the application context of the given one (the given one itself when it has none).
     */
    public final void init(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    public static final class Holder {
        public static final ManagerHub INSTANCE = new ManagerHub();

        private Holder() {
        }
    }
}

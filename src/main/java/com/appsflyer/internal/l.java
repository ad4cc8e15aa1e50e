package com.appsflyer.internal;

import com.ixbevo.network.gateway.api.GatewayCallback;

/**
 * A task posted to a thread or handler: which job it runs is picked by the int it is made with.
 * 8: the forgot-PIN verify answer (b) reaches its gateway callback (a) on the main thread.
 */
public final class l implements Runnable {
    private final Object a;
    private final Object b;
    private final int c;

    public l(Object a, Object b, int c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        switch (c) {
            case 8:
                ((GatewayCallback<Object>) a).onSuccess(b);
                return;
            default:
                throw new IllegalStateException("no task " + c);
        }
    }
}

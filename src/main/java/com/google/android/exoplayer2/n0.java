package com.google.android.exoplayer2;

import com.dalveren.app.network.util.NetworkClientFactory;
import com.dalveren.arch.network.servicerouter.ServiceRouterDelegate;

/**
 * d: what ServiceRouter hands out for the app's network once NetworkClientFactory has registered
 * it (DefaultExoPlayerSupplier supplies it): the client that factory built, null before it is.
 */
public final class n0 {
    public static final ServiceRouterDelegate d = () -> NetworkClientFactory.networkClient;

    private n0() {
    }
}

package com.google.android.exoplayer2;

import android.os.Build;

import com.dalveren.app.network.util.NetworkClientFactory;
import com.dalveren.arch.network.servicerouter.ServiceRouterDelegate;
import com.ixbevo.network.gateway.api.HeaderValueProvider;

/**
 * d: what ServiceRouter hands out for the app's network once NetworkClientFactory has registered
 * it (DefaultExoPlayerSupplier supplies it): the client that factory built, null before it is.
 * e: the gateway's OS version value (the network client's path provider).
 */
public final class n0 {
    public static final ServiceRouterDelegate d = () -> NetworkClientFactory.networkClient;
    public static final HeaderValueProvider e = () -> Build.VERSION.RELEASE;

    private n0() {
    }
}

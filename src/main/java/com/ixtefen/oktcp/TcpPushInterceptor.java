package com.ixtefen.oktcp;

import com.renvemex.network.app.support.f;

/**
 * Sees every packet the server pushes; returns what goes on down the chain.
 */
public interface TcpPushInterceptor {
    f b(f push);
}

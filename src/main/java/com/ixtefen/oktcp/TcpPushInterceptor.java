package com.ixtefen.oktcp;

import com.renvemex.network.app.support.InterceptedPush;

/**
 * Sees every packet the server pushes; returns what goes on down the chain.
 */
public interface TcpPushInterceptor {
    InterceptedPush interceptPush(InterceptedPush push);
}

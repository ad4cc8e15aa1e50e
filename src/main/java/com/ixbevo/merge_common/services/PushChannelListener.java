package com.ixbevo.merge_common.services;

/**
 * Routed service told of the push channel's TCP events: connection up and down, packets, pushes,
 * events and the three kinds of failure.
 */
public interface PushChannelListener {
    void onConnected();

    void onDisconnected();

    void onPacket();

    void onResponse();

    void onEvent();

    void onError();

    void onFailure();

    void onTimeout();
}

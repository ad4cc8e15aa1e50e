package com.ixtefen.andriod.appkit.eventbus;

/**
 * The app's network event bus object, one per process (NetworkEventBus.getInstance makes it). Its
 * events go through EventBus on the network bus type.
 */
public final class NetworkBus {
    public static NetworkBus instance;
}

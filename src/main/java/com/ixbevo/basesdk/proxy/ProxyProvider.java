package com.ixbevo.basesdk.proxy;

/** Builds the implementation of one service interface when {@link ProxyFactory} first needs it. */
public interface ProxyProvider extends InstanceCreator<Object> {
    @Override
    Object create();
}

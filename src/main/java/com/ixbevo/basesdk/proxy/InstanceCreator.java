package com.ixbevo.basesdk.proxy;

/** Builds the implementation registered with {@link ProxyFactory} for one interface. */
public interface InstanceCreator<T> {
    T create();
}

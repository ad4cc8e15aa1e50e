/*
 * Callable that builds one module API per call, chosen by the type code fixed at construction: 0
 * yields DefaultBlockModuleApi, and every other value yields DefaultNetworkModuleApi.
 */
package com.dalveren.luban.core;

import com.dalveren.luban.api.block.DefaultBlockModuleApi;
import com.dalveren.luban.api.network.DefaultNetworkModuleApi;

import java.util.concurrent.Callable;

public final class BlockNetworkModuleFactory implements Callable {
    public static final BlockNetworkModuleFactory BLOCK = new BlockNetworkModuleFactory(0);
    /**
     * These are shared instances for the two codes, but each call() still returns a new object.
     */
    public static final BlockNetworkModuleFactory NETWORK = new BlockNetworkModuleFactory(1);

    public final int type;

    public BlockNetworkModuleFactory(int type) {
        this.type = type;
    }

    @Override
    public final Object call() {
        switch (type) {
            case 0:
                return new DefaultBlockModuleApi();
            default:
                return new DefaultNetworkModuleApi();
        }
    }
}

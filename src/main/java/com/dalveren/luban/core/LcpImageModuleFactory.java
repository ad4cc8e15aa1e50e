/*
 * Type-coded Callable returning a new module on each call: 0 builds DefaultLcpModuleApi, and any
 * other code builds DefaultImageModuleApi.
 */
package com.dalveren.luban.core;

import com.dalveren.luban.api.image.DefaultImageModuleApi;
import com.dalveren.luban.api.lcp.DefaultLcpModuleApi;

import java.util.concurrent.Callable;

public final class LcpImageModuleFactory implements Callable {
    public static final LcpImageModuleFactory LCP = new LcpImageModuleFactory(0);
    public static final LcpImageModuleFactory IMAGE = new LcpImageModuleFactory(1);

    /**
     * Immutable selector; the two shared constants cover codes 0 and 1, and any other code falls
     * to the image branch.
     */
    public final int type;

    public LcpImageModuleFactory(int type) {
        this.type = type;
    }

    @Override
    public final Object call() {
        switch (type) {
            case 0:
                return new DefaultLcpModuleApi();
            default:
                return new DefaultImageModuleApi();
        }
    }
}

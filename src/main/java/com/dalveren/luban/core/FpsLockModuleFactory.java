/*
 * Callable mapping its type code to a newly built module: code 0 builds DefaultFpsModuleApi, and
 * every other code builds DefaultLockModuleApi.
 */
package com.dalveren.luban.core;

import com.dalveren.luban.api.fps.DefaultFpsModuleApi;
import com.dalveren.luban.api.lock.DefaultLockModuleApi;

import java.util.concurrent.Callable;

public final class FpsLockModuleFactory implements Callable {
    /**
     * Preset factories; FPS carries code 0 and LOCK carries code 1, matching the switch in call().
     */
    public static final FpsLockModuleFactory FPS = new FpsLockModuleFactory(0);
    public static final FpsLockModuleFactory LOCK = new FpsLockModuleFactory(1);

    public final int type;

    public FpsLockModuleFactory(int type) {
        this.type = type;
    }

    @Override
    public final Object call() {
        switch (type) {
            case 0:
                return new DefaultFpsModuleApi();
            default:
                return new DefaultLockModuleApi();
        }
    }
}

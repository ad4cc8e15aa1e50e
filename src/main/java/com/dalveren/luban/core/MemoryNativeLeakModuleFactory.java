/*
 * Callable that constructs a module API from its type code each time it is invoked. Code 0 creates
 * DefaultMemoryModuleApi, and any other code creates NativeLeakModuleNoop, the no-op native leak
 * module.
 */
package com.dalveren.luban.core;

import com.dalveren.luban.api.memory.DefaultMemoryModuleApi;
import com.dalveren.luban.api.nativeleak.NativeLeakModuleNoop;

import java.util.concurrent.Callable;

public final class MemoryNativeLeakModuleFactory implements Callable {
    public static final MemoryNativeLeakModuleFactory MEMORY = new MemoryNativeLeakModuleFactory(0);
    public static final MemoryNativeLeakModuleFactory NATIVE_LEAK = new MemoryNativeLeakModuleFactory(1);

    public final int type;

    public MemoryNativeLeakModuleFactory(int type) {
        this.type = type;
    }

    @Override
    public final Object call() {
        switch (type) {
            case 0:
                return new DefaultMemoryModuleApi();
            // Taken for NATIVE_LEAK and for any code other than 0.
            default:
                return new NativeLeakModuleNoop();
        }
    }
}

/*
 * Produces a new module object on every call() according to its type code: 0 makes
 * DefaultCustomModuleApi, and any other code makes CpuModuleNoop.
 */
package com.dalveren.luban.core;

import com.dalveren.luban.api.cpu.CpuModuleNoop;
import com.dalveren.luban.api.custom.DefaultCustomModuleApi;

import java.util.concurrent.Callable;

public final class CustomCpuModuleFactory implements Callable {
    public static final CustomCpuModuleFactory CUSTOM = new CustomCpuModuleFactory(0);
    public static final CustomCpuModuleFactory CPU = new CustomCpuModuleFactory(1);

    /**
     * Set once by the constructor; codes other than 0 and 1 behave like 1.
     */
    public final int type;

    public CustomCpuModuleFactory(int type) {
        this.type = type;
    }

    @Override
    public final Object call() {
        switch (type) {
            case 0:
                return new DefaultCustomModuleApi();
            default:
                return new CpuModuleNoop();
        }
    }
}

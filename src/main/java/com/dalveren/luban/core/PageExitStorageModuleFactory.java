/*
 * Per-call factory keyed by a type code: 0 returns a new DefaultPageExitModuleApi, and every other
 * code returns a new NoOpStorageModuleApi. Storage therefore comes from this factory only in its
 * no-op form.
 */
package com.dalveren.luban.core;

import com.dalveren.luban.api.pageexit.DefaultPageExitModuleApi;
import com.dalveren.luban.api.storage.NoOpStorageModuleApi;

import java.util.concurrent.Callable;

public final class PageExitStorageModuleFactory implements Callable {
    public static final PageExitStorageModuleFactory PAGE_EXIT = new PageExitStorageModuleFactory(0);
    public static final PageExitStorageModuleFactory STORAGE = new PageExitStorageModuleFactory(1);

    /**
     * Fixed at construction and read on each call().
     */
    public final int type;

    public PageExitStorageModuleFactory(int type) {
        this.type = type;
    }

    @Override
    public final Object call() {
        switch (type) {
            case 0:
                return new DefaultPageExitModuleApi();
            default:
                return new NoOpStorageModuleApi();
        }
    }
}

/*
 * Returns a new module each time call() runs, choosing by the type code given at construction.
 * Code 0 builds DefaultPageLoadingModuleApi, and any other code builds NoOpNonFatalModuleApi.
 */
package com.dalveren.luban.core;

import com.dalveren.luban.api.nonfatal.NoOpNonFatalModuleApi;
import com.dalveren.luban.api.pageloading.DefaultPageLoadingModuleApi;

import java.util.concurrent.Callable;

public final class PageLoadingNonfatalModuleFactory implements Callable {
    /**
     * Two ready-made instances; PAGE_LOADING holds 0 and NONFATAL holds 1, the codes the switch
     * expects.
     */
    public static final PageLoadingNonfatalModuleFactory PAGE_LOADING = new PageLoadingNonfatalModuleFactory(0);
    public static final PageLoadingNonfatalModuleFactory NONFATAL = new PageLoadingNonfatalModuleFactory(1);

    public final int type;

    public PageLoadingNonfatalModuleFactory(int type) {
        this.type = type;
    }

    @Override
    public final Object call() {
        switch (type) {
            case 0:
                return new DefaultPageLoadingModuleApi();
            default:
                return new NoOpNonFatalModuleApi();
        }
    }
}

/*
 * Creates one module API per call from a fixed type code: 0 gives DefaultFocusWindowModuleApi and
 * anything else gives NoOpAnrModuleApi. The ANR entry built here is therefore the no-op one.
 */
package com.dalveren.luban.core;

import com.dalveren.luban.api.anr.NoOpAnrModuleApi;
import com.dalveren.luban.api.focuswindow.DefaultFocusWindowModuleApi;

import java.util.concurrent.Callable;

public final class FocusWindowAnrModuleFactory implements Callable {
    public static final FocusWindowAnrModuleFactory FOCUS_WINDOW = new FocusWindowAnrModuleFactory(0);
    public static final FocusWindowAnrModuleFactory ANR = new FocusWindowAnrModuleFactory(1);

    public final int type;

    public FocusWindowAnrModuleFactory(int type) {
        this.type = type;
    }

    @Override
    public final Object call() {
        switch (type) {
            case 0:
                return new DefaultFocusWindowModuleApi();
            // Reached by ANR and by any unexpected code.
            default:
                return new NoOpAnrModuleApi();
        }
    }
}

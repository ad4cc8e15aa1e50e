package com.ixbevo.basesdk;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.NotNull;

/**
 * Process-wide state created once at class load. initialized starts false, and listeners has no
 * locking of its own.
 */
public final class SdkState {
    @NotNull
    public static final SdkState INSTANCE;
    
    @NotNull
    public static final AtomicBoolean initialized;
    
    @NotNull
    public static final ArrayList listeners;

    /** Hosts whose requests the SDK intercepts; replaced whole by the host, read under INSTANCE. */
    @NotNull
    public static final ArrayList<String> interceptorHosts;

    static {
        SdkState instance = new SdkState();
        INSTANCE = instance;
        initialized = new AtomicBoolean(false);
        listeners = new ArrayList();
        interceptorHosts = new ArrayList<>();
    }
}

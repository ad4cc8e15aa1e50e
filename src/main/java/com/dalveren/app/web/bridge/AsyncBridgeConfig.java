/*
 * Holds the switch and the single worker thread that BridgeManager uses for bridge messages marked
 * async.
 */
package com.dalveren.app.web.bridge;

import com.dalveren.app.util.featuretoggle.FeatureToggle2;

import org.jetbrains.annotations.NotNull;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AsyncBridgeConfig {
    @NotNull
    public static final AsyncBridgeConfig INSTANCE = null;
    public static final boolean ASYNC_EXECUTE_ENABLED =
            FeatureToggle2.isEnabledOrDefault("key_async_execute_bridge", true);
    /**
     * One thread, so async bridge calls run one at a time, in the order they are submitted.
     */
    @NotNull
    public static ExecutorService asyncExecutor = Executors.newSingleThreadExecutor();
}

package com.ixbevo.scan.protocol;

/**
 * The scanner's remote settings: the least time between two reported reads (ms) and its feature
 * switches.
 */
public interface ScanConfig {
    long getScanInterval();

    boolean isScanGestureZoomEnabled();

    boolean isOnAttachLifecycleEnabled();

    boolean isScanLightVisible();

    boolean isForceOnPauseEnabled();

    boolean isInvalidateIsPausedEnabled();
}

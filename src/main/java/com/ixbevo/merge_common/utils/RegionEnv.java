package com.ixbevo.merge_common.utils;

/**
 * Region holder that {@link EnvUtils} loads before each region check; reading {@link #initFlag}
 * is what triggers the load.
 */
public final class RegionEnv {
    public static int initFlag;

    private RegionEnv() {
    }
}

package com.ixbevo.merge_common.utils;

/**
 * Build-type holder that {@link EnvUtils} loads before it sets its defaults; reading {@link #initFlag}
 * is what triggers the load.
 */
public final class BuildEnv {
    public static int initFlag;

    private BuildEnv() {
    }
}

/*
 * Static environment state filled by UploaderGlobals.applyContext: envType 1 means debug, 2
 * release, and the config host is "" while parameters are unset.
 */
package com.dalveren.sz.loguploader;

public final class Env {

    public static int envType;
    public static UploaderParameter uploaderParams;

    public static boolean isDebugEnv() {
        return envType == 1;
    }

    public static boolean isReleaseEnv() {
        return envType == 2;
    }

    public static String getLogConfigHost() {
        return uploaderParams != null ? uploaderParams.logConfigHost : "";
    }
}

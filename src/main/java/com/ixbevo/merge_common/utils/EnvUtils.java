/*
 * Keeps the app's build type, region, country and server environment name in public static strings
 * that start as "release", "", "" and "live" and that any caller can reassign. Every check
 * compares one of them to a fixed lowercase name with StringsKt.equals and ignoreCase true. The
 * region checks first read RegionEnv.initFlag and the build-type checks read BuildEnv.initFlag,
 * which loads those classes. The isXxRegion methods only forward to the country-named checks, and
 * the two build-type checks are instance methods reached through INSTANCE.
 */
package com.ixbevo.merge_common.utils;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

public final class EnvUtils {
    public static boolean enabled;

    @NotNull
    public static final EnvUtils INSTANCE = new EnvUtils();

    @NotNull
    public static String buildType;

    @NotNull
    public static String region;

    @NotNull
    public static String country;

    /** The server environment the app talks to: "test", "uat", "staging" or "live". */
    @NotNull
    public static String envName;

    static {
        int initFlag = BuildEnv.initFlag;
        buildType = "release";
        region = "";
        country = "";
        envName = "live";
    }

    public static final boolean isIndonesia() {
        int initFlag = RegionEnv.initFlag;
        // Because case is ignored, "ID" matches too; with the default empty region every region
        // check returns false.
        return StringsKt.equals("id", region, true);
    }

    public static final boolean isMalaysia() {
        int initFlag = RegionEnv.initFlag;
        return StringsKt.equals("my", region, true);
    }

    public static final boolean isThailand() {
        int initFlag = RegionEnv.initFlag;
        return StringsKt.equals("th", region, true);
    }

    public static final boolean isVietnam() {
        int initFlag = RegionEnv.initFlag;
        return StringsKt.equals("vn", region, true);
    }

    public static final boolean isIdRegion() {
        return isIndonesia();
    }

    public static final boolean isMyRegion() {
        return isMalaysia();
    }

    public static final boolean isThRegion() {
        return isThailand();
    }

    public static final boolean isVnRegion() {
        return isVietnam();
    }

    /** Whether the app talks to the test servers (envName "test"). */
    public static final boolean isTestEnv() {
        // With the default "live", both this and isStagingEnv return false.
        return StringsKt.equals("test", envName, true);
    }

    /** Whether the app talks to the staging servers (envName "staging"). */
    public static final boolean isStagingEnv() {
        return StringsKt.equals("staging", envName, true);
    }

    public final boolean isDebugBuild() {
        int initFlag = BuildEnv.initFlag;
        return StringsKt.equals("debug", buildType, true);
    }

    public final boolean isInternalBuild() {
        int initFlag = BuildEnv.initFlag;
        return StringsKt.equals("internal", buildType, true);
    }

}

package com.ixbevo.network.gateway.environment.config;

import java.util.TreeMap;

/**
 * The environment-name tables, keyed by environment type. Non-live environments (group 1001)
 * share one table of every switchable stage; live environments (group 1000) share one holding
 * only Live. The tables are shared objects, never copies; the region names are aliases.
 */
public final class EnvironmentTables {
    public static final EnvironmentTables INSTANCE = new EnvironmentTables();

    public static final TreeMap<Integer, String> TEST_ENV_NAMES = new TreeMap<>();
    public static final TreeMap<Integer, String> LIVE_ENV_NAMES = new TreeMap<>();

    static {
        TEST_ENV_NAMES.put(1, "Test");
        TEST_ENV_NAMES.put(2, "Dev");
        TEST_ENV_NAMES.put(3, "Live Staging");
        TEST_ENV_NAMES.put(5, "UAT");
        TEST_ENV_NAMES.put(6, "Staging");
        TEST_ENV_NAMES.put(7, "TEST-STABLE");
        LIVE_ENV_NAMES.put(4, "Live");
    }

    public static final TreeMap<Integer, String> defaultEnvNames = TEST_ENV_NAMES;
    public static final TreeMap<Integer, String> envNames = TEST_ENV_NAMES;
    public static final TreeMap<Integer, String> sgEnvNames = TEST_ENV_NAMES;
    public static final TreeMap<Integer, String> thEnvNames = TEST_ENV_NAMES;

    public static final TreeMap<Integer, String> PH_LIVE_ENV_NAMES = LIVE_ENV_NAMES;
    public static final TreeMap<Integer, String> idEnvNames = LIVE_ENV_NAMES;
    public static final TreeMap<Integer, String> myEnvNames = LIVE_ENV_NAMES;
    public static final TreeMap<Integer, String> thLiveEnvNames = LIVE_ENV_NAMES;

    private EnvironmentTables() {
    }
}

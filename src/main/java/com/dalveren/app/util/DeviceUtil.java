package com.dalveren.app.util;

import com.dalveren.app.network.useragent.UserAgentBuilder;

/**
 * Facts about this device that requests and reports carry: the app's user agent and whether the
 * process runs 64-bit.
 */
public final class DeviceUtil {
    private static volatile DeviceUtil instance;

    private volatile String userAgent;

    private DeviceUtil() {
    }

    /** Makes the shared instance, once. */
    public static void initialize() {
        if (instance == null) {
            synchronized (DeviceUtil.class) {
                if (instance == null) {
                    instance = new DeviceUtil();
                }
            }
        }
    }

    public static DeviceUtil getInstance() {
        initialize();
        return instance;
    }

    /** The system's HTTP agent extended with the app's fields; built on first use. */
    public String getUserAgent() {
        String agent = userAgent;
        if (agent == null) {
            agent = UserAgentBuilder.buildUserAgent(System.getProperty("http.agent"));
            userAgent = agent;
        }
        return agent;
    }

    public static boolean is64Bit() {
        return "64".equals(ProcessBitness.getBitness());
    }
}

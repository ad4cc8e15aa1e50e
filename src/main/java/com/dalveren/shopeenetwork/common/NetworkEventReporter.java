package com.dalveren.shopeenetwork.common;

import java.util.HashMap;

/**
 * Where the network library sends its BCI reports: whether reporting is on, its app-log config,
 * the device id to report with, and the reports themselves (a tag with optional content).
 */
public interface NetworkEventReporter {
    boolean isEnabled();

    AptLogConfig getConfig();

    String getDeviceId();

    void reportBci(String tag, HashMap<String, String> content);
}

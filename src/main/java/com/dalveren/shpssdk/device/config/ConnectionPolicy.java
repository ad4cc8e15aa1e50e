package com.dalveren.shpssdk.device.config;

import java.util.ArrayList;
import java.util.List;

/** Where and how the time sync connects: its servers, retries, timeout and pause between passes. */
public class ConnectionPolicy {
    public List<String> hosts = new ArrayList<>();
    public int retryCount;
    public int timeoutMs;
    public long refreshIntervalMs;
}

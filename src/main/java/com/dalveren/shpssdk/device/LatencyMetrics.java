package com.dalveren.shpssdk.device;

/** Timings of the integrity token: when the provider was ready and how long the token took. */
public class LatencyMetrics {
    private static volatile long startTime;
    private static volatile long tokenLatency;

    public static void recordStartTime(long elapsed) {
        startTime = elapsed;
    }

    public static void recordEndTime(long latency) {
        tokenLatency = latency;
    }
}

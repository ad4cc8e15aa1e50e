package com.dalveren.shpssdk.ntp.sync;

/** The SDK's clock: device time corrected by the last NTP sync. */
public class RiskTokenManager {

    public static long getTimestamp() {
        return NtpSyncManager.getCurrentTime();
    }
}

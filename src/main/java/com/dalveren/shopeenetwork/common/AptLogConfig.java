package com.dalveren.shopeenetwork.common;

import com.google.gson.annotations.SerializedName;

/**
 * The TCP app-log settings read from the "tcpAptLog" config: whether the network diagnosis may run
 * and how long after start (milliseconds) it may first run.
 */
public final class AptLogConfig {
    @SerializedName("diagnosis_enabled")
    private boolean diagnosisEnabled;

    @SerializedName("diagnosis_interval")
    private long diagnosisInterval;

    public boolean isDiagnosisEnabled() {
        return diagnosisEnabled;
    }

    public long getDiagnosisInterval() {
        return diagnosisInterval;
    }
}

/*
 * Setup states of the RN SDK, each holding the fixed string that getStatus returns;
 * QrCodeScanRecorder starts at UNKNOWN.
 */
package com.dalveren.app.e2ereporting;

import org.jetbrains.annotations.NotNull;

public enum RnSdkStatus {

    UNKNOWN("rnsdkunknown"),
    LOADING("loadingrnsdk"),
    FINISHED("rnsdksetupFinish");

    @NotNull
    private final String status;

    RnSdkStatus(String s) {
        status = s;
    }

    @NotNull
    public final String getStatus() {
        return status;
    }

}

// Stand-in for Huawei HMS base (not served): availability codes of HuaweiApiAvailability.
package com.huawei.hms.api;

public final class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;

    private ConnectionResult() {
    }
}

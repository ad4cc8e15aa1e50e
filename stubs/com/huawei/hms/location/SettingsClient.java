// Stand-in for Huawei HMS location (not served). Without HMS core no check can run, so every
// check fails.
package com.huawei.hms.location;

import com.huawei.hmf.tasks.Task;

public final class SettingsClient {
    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        return Task.forException(new IllegalStateException("HMS location service is not available"));
    }
}

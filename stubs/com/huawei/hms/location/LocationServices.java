// Stand-in for Huawei HMS location (not served): entry point to the settings client.
package com.huawei.hms.location;

import android.app.Activity;

public final class LocationServices {
    private LocationServices() {
    }

    public static SettingsClient getSettingsClient(Activity activity) {
        return new SettingsClient();
    }
}

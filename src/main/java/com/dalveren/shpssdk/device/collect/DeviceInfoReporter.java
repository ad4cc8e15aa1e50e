package com.dalveren.shpssdk.device.collect;

import android.content.Context;

import com.dalveren.shpssdk.device.AccessibilityServiceScanner;
import com.dalveren.shpssdk.device.RiskTokenManager2;
import com.dalveren.shpssdk.device.analytics.RiskRequest;

import java.util.HashMap;

/** Reports the device's accessibility services; the result is the number of enabled ones. */
public class DeviceInfoReporter implements RiskRequest {

    @Override
    public void fillParams(HashMap params) {
    }

    @Override
    public void reset() {
    }

    @Override
    public String getPath() {
        return "accessibility";
    }

    @Override
    public Object getResult() {
        Context context = RiskTokenManager2.getInstance().getAppContext();
        return AccessibilityServiceScanner.reportAccessibilityServices(context);
    }
}

package com.dalveren.shpssdk.device.analytics.collect;

import android.content.Context;

import com.dalveren.libdeviceinfo.network.NetworkUtils;
import com.dalveren.shpssdk.device.RiskTokenManager2;
import com.dalveren.shpssdk.device.analytics.RiskRequest;

import java.util.HashMap;

/** The extra network facts of the report: the VPN status (1 on, 0 off, below 0 unknown). */
public class ExtraInfoCollector implements RiskRequest {

    @Override
    public void fillParams(HashMap params) {
    }

    @Override
    public void reset() {
    }

    @Override
    public String getPath() {
        return "extra";
    }

    @Override
    public Object getResult() {
        Context context = RiskTokenManager2.getInstance().getAppContext();
        return context == null ? -1 : NetworkUtils.getVpnStatus(context);
    }
}

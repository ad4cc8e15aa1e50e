package com.dalveren.libdeviceinfo.common.v2;

import android.content.Context;

/** Holds the application context from which device details are collected. */
public class DeviceInfoCollector {
    private final Context context;

    public DeviceInfoCollector(Context context) {
        this.context = context.getApplicationContext();
    }
}

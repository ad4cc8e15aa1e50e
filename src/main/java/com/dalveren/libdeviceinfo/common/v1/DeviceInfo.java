package com.dalveren.libdeviceinfo.common.v1;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

/** The device's make, model and screen, read when made. */
public class DeviceInfo {
    public final String brand;
    public final String manufacturer;
    public final String model;
    public final int sdkInt;
    public final int screenWidth;
    public final int screenHeight;

    public DeviceInfo(Context context) {
        brand = Build.BRAND;
        manufacturer = Build.MANUFACTURER;
        model = Build.MODEL;
        sdkInt = Build.VERSION.SDK_INT;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }
}

package com.dalveren.libdeviceinfo.common.v1;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.util.DisplayMetrics;

import java.net.NetworkInterface;

/**
 * The device facts read when made: its name and ids, build, screen, memory and storage, and the
 * hardware addresses that the system still hands out (empty where it hides them).
 */
public class NetworkReturnInfo {
    public final String deviceName;
    public final String androidId;
    public final String bluetoothMacAddress;
    public final String brand;
    public final long buildTime;
    public final String hardware;
    public final String macAddress;
    public final String manufacturer;
    public final String model;
    public final String product;
    public final int screenHeight;
    public final int screenWidth;
    public final long totalMemory;
    public final long totalStorage;

    public NetworkReturnInfo(Context context) {
        String name = Settings.Global.getString(context.getContentResolver(), "device_name");
        deviceName = name != null ? name : Build.MODEL;
        androidId = orEmpty(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        bluetoothMacAddress = orEmpty(Settings.Secure.getString(context.getContentResolver(), "bluetooth_address"));
        brand = Build.BRAND;
        buildTime = Build.TIME;
        hardware = Build.HARDWARE;
        macAddress = wifiMacAddress();
        manufacturer = Build.MANUFACTURER;
        model = Build.MODEL;
        product = Build.PRODUCT;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            activityManager.getMemoryInfo(memory);
        }
        totalMemory = memory.totalMem;
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        totalStorage = stat.getTotalBytes();
    }

    private static String orEmpty(String value) {
        return value != null ? value : "";
    }

    /** The address of the Wi-Fi interface (wlan0), as "aa:bb:..."; empty when there is none. */
    private static String wifiMacAddress() {
        try {
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            byte[] address = wlan != null ? wlan.getHardwareAddress() : null;
            if (address == null) {
                return "";
            }
            StringBuilder text = new StringBuilder();
            for (byte b : address) {
                if (text.length() > 0) {
                    text.append(':');
                }
                text.append(String.format("%02x", b));
            }
            return text.toString();
        } catch (Exception e) {
            return "";
        }
    }
}

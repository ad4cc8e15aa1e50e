/*
 * Builds a device id of the form DV_<android id>_IM_<telephony id>, caches it in a static field
 * and returns the cached value on later calls. getDeviceId asks getImeiOrDeviceId for the
 * telephony part. That method gives NA on API 29 and above, when there is no TelephonyManager,
 * when the phone-state permission is missing, or on any exception. Spaces in both parts become $,
 * and the result is cut to 128 characters.
 */
package com.ixbevo.merge_common.device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.dalveren.sdk.util.SdkUtil;
import com.ixbevo.merge_common.permission.PhonePermissions;

public final class DeviceInfo {
    public static String cachedDeviceId = "";

    public static synchronized String getDeviceId(@NonNull Context context) {
        String imeiPart;
        synchronized (DeviceInfo.class) {
            // The built id always starts with DV_, so once stored it is non-empty and later calls
            // return it without querying the system again.
            if (!TextUtils.isEmpty(cachedDeviceId)) {
                return cachedDeviceId;
            }
            String imeiOrDeviceId = getImeiOrDeviceId(context);
            // A null or empty telephony id becomes NA; otherwise its spaces are replaced by $.
            if (!TextUtils.isEmpty(imeiOrDeviceId)) {
                imeiPart = imeiOrDeviceId.replace(" ", "$");
            } else {
                imeiPart = "NA";
            }
            StringBuilder sb = new StringBuilder();
            sb.append("DV_");
            String androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
            if (TextUtils.isEmpty(androidId)) {
                androidId = "NA";
            }
            sb.append(androidId.replace(" ", "$"));
            sb.append("_IM_");
            sb.append(imeiPart);
            // For example, android id "ab cd" with telephony id NA gives DV_ab$cd_IM_NA. Ids
            // longer than 128 characters are truncated, which can cut into the telephony part.
            String deviceId = sb.substring(0, Math.min(128, sb.length()));
            cachedDeviceId = deviceId;
            return deviceId;
        }
    }

    public static String getImeiOrDeviceId(Context context) {
        // From API 29 the method returns NA without touching TelephonyManager.
        if (Build.VERSION.SDK_INT >= 29) {
            return "NA";
        }
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
            if (telephonyManager == null) {
                return "NA";
            }
            boolean allGranted = true;
            String[] permissions = PhonePermissions.READ_PHONE_STATE_PERMISSIONS;
            // only the first entry of the permission list is checked
            int length = 1;
            int index = 0;
            while (true) {
                if (index >= length) {
                    break;
                }
                int result;
                try {
                    result = ContextCompat.checkSelfPermission(context, permissions[index]);
                } catch (RuntimeException e) {
                    SdkUtil.logErrorWithThrowable("BPPermissionManager", e);
                    // If the check throws, the permission counts as granted below API 23 and as
                    // denied from API 23 on.
                    result = Build.VERSION.SDK_INT < 23
                            ? PackageManager.PERMISSION_GRANTED
                            : PackageManager.PERMISSION_DENIED;
                }
                if (result != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                    break;
                } else {
                    index++;
                }
            }
            if (!allGranted) {
                return "NA";
            }
            // getImei needs API 26, so older versions use getDeviceId; a null from either becomes
            // NA in getDeviceId.
            if (Build.VERSION.SDK_INT >= 26) {
                return telephonyManager.getImei();
            }
            return telephonyManager.getDeviceId();
        } catch (Exception e) {
            // Any exception from the lookup is logged and turned into NA, so callers never see it.
            SdkUtil.logErrorWithThrowable("BPDeviceInfo", e);
            return "NA";
        }
    }
}

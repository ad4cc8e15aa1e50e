package com.dalveren.shpssdk.device;

import android.content.Context;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/** The carrier names of the device's SIMs. */
public class SimInfoUtils {

    /**
     * One name per active subscription, in slot order. Without the phone-state permission, only the
     * default SIM's operator name is given, if any.
     */
    public static ArrayList<String> getOperatorNames(Context context) {
        ArrayList<String> names = new ArrayList<>();
        if (context == null) {
            return names;
        }
        try {
            SubscriptionManager sm = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
            List<SubscriptionInfo> infos = sm == null ? null : sm.getActiveSubscriptionInfoList();
            if (infos != null) {
                for (SubscriptionInfo info : infos) {
                    CharSequence name = info.getCarrierName();
                    if (!TextUtils.isEmpty(name)) {
                        names.add(name.toString());
                    }
                }
            }
        } catch (SecurityException ignored) {
            // no phone-state permission
        }
        if (names.isEmpty()) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String name = tm == null ? null : tm.getSimOperatorName();
            if (!TextUtils.isEmpty(name)) {
                names.add(name);
            }
        }
        return names;
    }
}

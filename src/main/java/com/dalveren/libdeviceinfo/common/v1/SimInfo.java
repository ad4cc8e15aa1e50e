package com.dalveren.libdeviceinfo.common.v1;

import android.content.Context;
import android.telephony.TelephonyManager;

/** The SIM's state and operator when made. */
public class SimInfo {
    public final int simState;
    public final String operator;
    public final String countryIso;

    public SimInfo(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        simState = tm == null ? TelephonyManager.SIM_STATE_UNKNOWN : tm.getSimState();
        operator = tm == null ? null : tm.getSimOperatorName();
        countryIso = tm == null ? null : tm.getSimCountryIso();
    }
}

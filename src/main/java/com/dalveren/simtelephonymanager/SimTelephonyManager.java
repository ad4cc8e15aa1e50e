package com.dalveren.simtelephonymanager;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * The SIM card's country and operator as the phone reports them, read on initialize and again on
 * refreshSimInfo (the card may have changed while the app was away). One instance per process.
 */
public final class SimTelephonyManager {
    private static volatile SimTelephonyManager instance;

    private final Context context;
    private boolean initialized;
    public String simCountryIso = "";
    public String simOperator = "";
    public String simOperatorName = "";

    private SimTelephonyManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static SimTelephonyManager getInstance(Context context) {
        if (instance == null) {
            synchronized (SimTelephonyManager.class) {
                if (instance == null) {
                    instance = new SimTelephonyManager(context);
                }
            }
        }
        return instance;
    }

    /** Reads the SIM info the first time only. */
    public synchronized void initialize() {
        if (!initialized) {
            refreshSimInfo();
        }
    }

    /** Reads the SIM info again; with no telephony service the values are left empty. */
    public synchronized void refreshSimInfo() {
        initialized = true;
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephony == null) {
            simCountryIso = "";
            simOperator = "";
            simOperatorName = "";
            return;
        }
        simCountryIso = nonNull(telephony.getSimCountryIso());
        simOperator = nonNull(telephony.getSimOperator());
        simOperatorName = nonNull(telephony.getSimOperatorName());
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }
}

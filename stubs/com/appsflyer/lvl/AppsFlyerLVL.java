package com.appsflyer.lvl;

import android.content.Context;

/**
 * Stand-in for AppsFlyer's licence verification library (AppsFlyer LVL, not served), which the served
 * AppsFlyer SDK calls when it reports events: a licence check, so it always refuses, at once, through
 * the listener's failure.
 */
public final class AppsFlyerLVL {
    private AppsFlyerLVL() {
    }

    public static void checkLicense(long nonce, Context context, resultListener listener) {
        listener.onLvlFailure(new Exception("no licence verification service"));
    }

    /** The outcome of a licence check: the signed data and its signature, or the failure. */
    public interface resultListener {
        void onLvlResult(String signedData, String signature);

        void onLvlFailure(Exception exception);
    }
}

package com.dalveren.dalnezo.auth.common.util;

/** Local auth state kept per user on this device. */
public final class AuthCommonUtil {
    private AuthCommonUtil() {
    }

    /**
     * Drops what this device keeps for the user's biometric payment (its key), so the user counts
     * as not opened here until biometric payment is opened again.
     */
    public static void clearCache(String userId) {
        KeyStoreUtil.deleteKey(userId);
    }
}

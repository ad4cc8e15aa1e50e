package com.dalveren.dalnezo.auth.common.util;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import com.dalveren.sdk.util.SdkUtil;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;

/**
 * The user's biometric payment key in the Android key store, one entry per user id. A user whose
 * key is present has biometric payment opened on this device.
 */
public final class KeyStoreUtil {
    private static final String TAG = "KeyStoreUtil";
    private static final String KEY_STORE = "AndroidKeyStore";
    private static final String ALIAS_PREFIX = "spp_biometric_";

    private KeyStoreUtil() {
    }

    public static String getAlias(String userId) {
        return ALIAS_PREFIX + userId;
    }

    /** The user's private key, or null when there is none or the key store cannot be read. */
    public static PrivateKey getPrivateKey(String userId) {
        try {
            KeyStore keyStore = KeyStore.getInstance(KEY_STORE);
            keyStore.load(null);
            return (PrivateKey) keyStore.getKey(getAlias(userId), null);
        } catch (Exception e) {
            SdkUtil.logErrorPrefixed(TAG, "getPrivateKey error: " + e);
            return null;
        }
    }

    /** Deletes the user's key; a missing key or unreadable key store is only logged. */
    public static void deleteKey(String userId) {
        try {
            KeyStore keyStore = KeyStore.getInstance(KEY_STORE);
            keyStore.load(null);
            keyStore.deleteEntry(getAlias(userId));
        } catch (Exception e) {
            SdkUtil.logErrorPrefixed(TAG, "deleteKey error: " + e);
        }
    }

    /**
     * Creates the user's EC signing key, usable only after a biometric check, and returns its
     * public key as Base64 (no wrap) for the server. Throws when the key store cannot make it.
     */
    public static String createKey(String userId) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_EC, KEY_STORE);
        generator.initialize(new KeyGenParameterSpec.Builder(getAlias(userId), KeyProperties.PURPOSE_SIGN)
                .setDigests(KeyProperties.DIGEST_SHA256)
                .setUserAuthenticationRequired(true)
                .build());
        KeyPair keyPair = generator.generateKeyPair();
        return Base64.encodeToString(keyPair.getPublic().getEncoded(), Base64.NO_WRAP);
    }
}

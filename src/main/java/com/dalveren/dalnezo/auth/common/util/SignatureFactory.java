package com.dalveren.dalnezo.auth.common.util;

import com.dalveren.sdk.util.SdkUtil;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Signature;

/** Signatures made with the user's biometric payment key. */
public final class SignatureFactory {
    private static final String ALGORITHM = "SHA256withECDSA";

    private SignatureFactory() {
    }

    /**
     * A signature ready to sign with the user's key, or null when the user has no key. Throws
     * InvalidKeyException when the key no longer works, as after the enrolled biometrics changed.
     */
    public static Signature create(String userId) throws InvalidKeyException {
        PrivateKey key = KeyStoreUtil.getPrivateKey(userId);
        if (key == null) {
            return null;
        }
        try {
            Signature signature = Signature.getInstance(ALGORITHM);
            signature.initSign(key);
            return signature;
        } catch (NoSuchAlgorithmException e) {
            SdkUtil.logErrorPrefixed("SignatureFactory", "create error: " + e);
            return null;
        }
    }
}

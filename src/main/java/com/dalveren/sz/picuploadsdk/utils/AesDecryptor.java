/*
 * Decrypts Base64 text with AES in CBC mode with PKCS5 padding, using the UTF-8 bytes of key as
 * the AES key and a fixed IV.
 */
package com.dalveren.sz.picuploadsdk.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesDecryptor {
    public static String decryptAes(String content, String key) throws Exception {
        try {
            byte[] byte_content = key.getBytes("utf-8");
            SecretKeySpec secretKeySpec = new SecretKeySpec(byte_content, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            IvParameterSpec iv = new IvParameterSpec("1234567887654321".getBytes());
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, iv);
            byte[] byte_content2 = Base64.decode(content.getBytes(), Base64.DEFAULT);
            byte[] result = cipher.doFinal(byte_content2);
            return new String(result);
        } catch (Exception ignore) {

        }
        // Any failure, such as a key that is not 16, 24 or 32 bytes, bad Base64 or bad padding, is
        // swallowed and yields null, so callers must check for null.
        return null;
    }
}

/*
 * Wraps a native library, loaded when the class initializes, whose fire functions transform text
 * with an algorithm selected by AegisAlgorithm's ordinal, with or without a secret key. Input
 * strings are passed to it as UTF-8 bytes. For the three Base64 algorithms the output bytes become
 * a string directly; for the others they are rendered as lowercase hex. Empty input or a null
 * native result yields null.
 */
package com.dalveren.sz.reinforce;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.dalveren.app.asm.fix.loadlibrary.LoadLibraryHook;

import java.io.UnsupportedEncodingException;

import outline.text.StringOutlines;

public class Aegis {
    static {
        loadLibrary("shopeeaegis");
    }

    @SuppressLint("LogNotTimber")
    public static void loadLibrary(String libName) {
        try {
            System.loadLibrary(libName);
        } catch (Throwable e) {
            if (LoadLibraryHook.isEnabled()) {
                LoadLibraryHook.loadFallback(libName);
            } else {
                throw e;
            }
        }
    }

    /**
     * The int argument is the AegisAlgorithm ordinal, so reordering that enum's constants changes
     * which native algorithm runs.
     */
    private native static byte[] fire(int algorithm, byte[] input);

    private native static byte[] fire(int algorithm, byte[] input, byte[] secretKey);

    /**
     * Masks each byte to 0–255 and pads it to two digits: the bytes {0x0A, -1} give "0aff".
     */
    private static String convertByteArrayToHex(byte[] byteArray) {
        StringBuilder builder = new StringBuilder();
        for (byte b : byteArray) {
            String hexString = Integer.toHexString(b & 0xFF);
            if (hexString.length() == 1) {
                hexString = StringOutlines.OfStrings.concat("0", hexString);
            }
            builder.append(hexString);
        }
        return builder.toString();
    }

    /**
     * secretKey must be non-null, because the NullPointerException from calling getBytes on it is
     * not caught here.
     */
    public static String fire(AegisAlgorithm algorithm, String input, String secretKey) {
        if (TextUtils.isEmpty(input)) {
            return null;
        }
        String ret = null;
        try {
            byte [] inBytes = input.getBytes("UTF-8");
            byte [] keyBytes = secretKey.getBytes("UTF-8");
            byte [] output = fire(algorithm.ordinal(), inBytes, keyBytes);
            if (output != null) {
                if (algorithm == AegisAlgorithm.AEGIS_B64 ||
                        algorithm == AegisAlgorithm.AEGIS_AES_CBC_B64 || algorithm == AegisAlgorithm.AEGIS_IV_AES_CBC_B64) {
                    ret = new String(output);
                } else {
                    ret = convertByteArrayToHex(output);
                }
            }
        } catch (UnsupportedEncodingException e) {
            printStackTrace(e);
        }
        return ret ;
    }

    public static String fire(AegisAlgorithm algorithm, String input) {
        if (TextUtils.isEmpty(input)) {
            return null;
        }
        try {
            String ret = null;
            byte [] inBytes = input.getBytes("UTF-8");
            byte [] output = fire(algorithm.ordinal(), inBytes);
            if (output != null) {
                if (algorithm == AegisAlgorithm.AEGIS_B64 ||
                        algorithm == AegisAlgorithm.AEGIS_AES_CBC_B64 || algorithm == AegisAlgorithm.AEGIS_IV_AES_CBC_B64) {
                    ret = new String(output);
                } else {
                    ret = convertByteArrayToHex(output);
                }
            }
            return ret;
        } catch (UnsupportedEncodingException e) {
            printStackTrace(e);
            return null;
        }
    }

    public static void printStackTrace(UnsupportedEncodingException e) {
    }

}

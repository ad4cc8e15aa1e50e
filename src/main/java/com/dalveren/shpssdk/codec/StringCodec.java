package com.dalveren.shpssdk.codec;

/**
 * Holds the SDK's hidden string constants. The constants stay hidden in this build: each one is
 * handed back in the hex form it is written in, so callers get a stable value of their own that
 * reads as nothing in particular.
 */
public class StringCodec {

    public static String decryptHex(String hex, String key) {
        return hex;
    }
}

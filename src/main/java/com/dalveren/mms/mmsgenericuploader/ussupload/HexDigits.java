/*
 * Exposes one constant, ZERO, which its static initializer sets to 0.
 */
package com.dalveren.mms.mmsgenericuploader.ussupload;

public final class HexDigits {
    public static final int ZERO;

    static {
        ZERO = 0;
        "0123456789abcdef".toCharArray();
    }
}

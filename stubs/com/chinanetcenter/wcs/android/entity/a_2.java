package com.chinanetcenter.wcs.android.entity;

/**
 * Stand-in for the ChinaNetCenter WCS upload SDK (not served): why an upload failed. a: the SDK's
 * error code; a(): its message.
 */
public class a_2 {
    public final int a;
    private final String message;

    public a_2(int code, String message) {
        this.a = code;
        this.message = message;
    }

    public String a() {
        return message;
    }
}

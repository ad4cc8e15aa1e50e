package com.chinanetcenter.wcs.android.api;

import com.chinanetcenter.wcs.android.a_2;

/**
 * Stand-in for the ChinaNetCenter WCS upload SDK (not served): the process-wide upload settings
 * that later uploads read. b: the file being described, set by the uploader; h: the client settings;
 * i: the upload domain; g: the block size in kilobytes; k: the one-piece upload of a file under a
 * key, which (no WCS upload service in this build) ends in the listener's failure callback.
 */
public final class d {
    public static volatile e b;
    private static volatile a_2 clientConfig = new a_2();
    static volatile String uploadDomain;
    private static volatile int blockSizeKb;

    private d() {
    }

    public static void h(a_2 config) {
        clientConfig = config;
    }

    public static void i(String domain) {
        uploadDomain = domain;
    }

    public static void g(int sizeKb) {
        blockSizeKb = sizeKb;
    }

    public static void k(String token, String key, java.io.File file,
            com.chinanetcenter.wcs.android.listener.a_2<com.chinanetcenter.wcs.android.internal.d> listener) {
        String message = file == null || !file.isFile() ? "file not found: " + file
                : "failed to connect to " + uploadDomain + ": no WCS upload service in this build";
        listener.d(new com.chinanetcenter.wcs.android.entity.a_2(-1, message));
    }
}

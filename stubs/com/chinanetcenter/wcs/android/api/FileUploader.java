package com.chinanetcenter.wcs.android.api;

import com.chinanetcenter.wcs.android.listener.c;

import java.io.File;
import java.util.HashSet;

/**
 * Stand-in for the ChinaNetCenter WCS upload SDK (not served): the sliced upload of one file to the
 * upload domain set through d.i(). This build carries no WCS upload service, so every upload ends
 * in the listener's failure callback with a connect failure for that domain (a file that does not
 * exist fails as such first).
 */
public final class FileUploader {

    private FileUploader() {
    }

    public static void sliceUpload(String token, File file, c listener) {
        HashSet<String> failed = new HashSet<>();
        if (file == null || !file.isFile()) {
            failed.add("file not found: " + file);
        } else {
            failed.add("failed to connect to " + d.uploadDomain + ": no WCS upload service in this build");
        }
        listener.k(failed);
    }
}

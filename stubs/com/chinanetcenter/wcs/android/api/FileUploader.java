package com.chinanetcenter.wcs.android.api;

import com.chinanetcenter.wcs.android.listener.c;

import org.json.JSONObject;

import java.io.File;
import java.util.HashSet;

/**
 * Stand-in for the ChinaNetCenter WCS upload SDK (not served): the upload of one file to the
 * upload domain set through d.i(), sent whole as d's upload does (progress as it goes). The host's
 * 2xx JSON answer is the success; any other answer fails with "[status] body" as the one failed
 * slice (a file that does not exist fails as such first).
 */
public final class FileUploader {

    private FileUploader() {
    }

    public static void sliceUpload(String token, File file, c listener) {
        d.upload(token, null, file, new d.Upload() {
            @Override
            public void sent(long bytes, long total) {
                listener.j(bytes, total);
            }

            @Override
            public void answer(int code, String body, JSONObject json) {
                if (json != null) {
                    listener.l(json);
                } else {
                    HashSet<String> failed = new HashSet<>();
                    failed.add(code < 0 ? body : "[" + code + "] " + body);
                    listener.k(failed);
                }
            }
        });
    }
}

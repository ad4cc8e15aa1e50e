package com.chinanetcenter.wcs.android.listener;

import java.util.HashSet;

import org.json.JSONObject;

/**
 * Stand-in for the ChinaNetCenter WCS upload SDK (not served): the listener of a sliced upload.
 * j: bytes sent so far of the total; k: the slices that failed; l: the server's answer once every
 * slice is up. kind tells the SDK's listener variants apart.
 */
public abstract class c {
    public final int kind;

    public c(int kind) {
        this.kind = kind;
    }

    public abstract void j(long uploadedBytes, long totalBytes);

    public abstract void k(HashSet<String> failedSlices);

    public abstract void l(JSONObject response);
}

package com.chinanetcenter.wcs.android.listener;

import com.chinanetcenter.wcs.android.internal.d;

import org.json.JSONObject;

/**
 * Stand-in for the ChinaNetCenter WCS upload SDK (not served): the listener of a one-piece upload
 * of a form. a: bytes sent so far of the total; d: the upload failed with this error; f: the
 * server's answer once the file is up.
 */
public abstract class a_2<T extends d> {
    public abstract void a(T form, long uploadedBytes, long totalBytes);

    public abstract void d(com.chinanetcenter.wcs.android.entity.a_2 error);

    public abstract void f(JSONObject response);
}

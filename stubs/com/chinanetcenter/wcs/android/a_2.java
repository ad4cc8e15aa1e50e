package com.chinanetcenter.wcs.android;

/**
 * Stand-in for the ChinaNetCenter WCS upload SDK (not served): the client settings an uploader
 * hands to the SDK before uploading. a: concurrent connections, b: connect timeout, c: read/write
 * timeout, d: retries.
 */
public final class a_2 {
    public int a;
    public int b;
    public int c;
    public int d;
}

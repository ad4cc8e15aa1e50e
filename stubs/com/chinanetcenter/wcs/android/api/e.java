package com.chinanetcenter.wcs.android.api;

/**
 * Stand-in for the ChinaNetCenter WCS upload SDK (not served): the description of the file being
 * uploaded. a: file name, c: its MIME type; the constructor takes the file's flags.
 */
public final class e {
    public final int flags;
    public String a;
    public String c;

    public e(int flags) {
        this.flags = flags;
    }
}

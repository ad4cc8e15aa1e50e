package com.chinanetcenter.wcs.android.api;

/**
 * Stand-in for the ChinaNetCenter WCS upload SDK (not served): the description of the file being
 * uploaded. a: file name, c: its MIME type; the constructor takes the file's flags.
 * The program also keeps its Brizzi card reader settings in one (the shared instance e, made with
 * flags 1): a: user name, b: the NfcAdapter, c: the SDK credentials (id.co.bri.sdk.e), d: the
 * Context.
 */
public final class e {
    public static volatile e e;
    public final int flags;
    public String a;
    public Object b;
    public Object c;
    public Object d;

    public e(int flags) {
        this.flags = flags;
    }
}

package com.google.android.exoplayer2;

/**
 * d is the network component's player settings, handed over when the component is built; the
 * HTTP client that component builds reads none of them.
 */
public final class f2 {
    public static final f2 d = new f2();

    private f2() {
    }
}

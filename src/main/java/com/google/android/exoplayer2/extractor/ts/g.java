package com.google.android.exoplayer2.extractor.ts;

/**
 * Makes the readers for the elementary streams of a transport stream; a holds its flags (0 for the
 * defaults).
 */
public final class g {
    public final int a;

    public g() {
        this(0);
    }

    public g(int flags) {
        this.a = flags;
    }
}

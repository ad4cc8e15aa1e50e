package com.google.android.exoplayer2.extractor;

/**
 * The extractor factory that makes no extractors.
 */
public final class l implements m {
    public static final l a = new l();

    @Override
    public h[] d() {
        return new h[0];
    }
}

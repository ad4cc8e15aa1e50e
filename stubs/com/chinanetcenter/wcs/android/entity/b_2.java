package com.chinanetcenter.wcs.android.entity;

/**
 * Stand-in for the ChinaNetCenter WCS upload SDK (not served): the cached progress of one sliced
 * upload, under the file hash it was started for.
 */
public final class b_2 {
    public final String a;

    public b_2(String fileHash) {
        this.a = fileHash;
    }

    @Override
    public String toString() {
        return "SliceCache{" + a + "}";
    }
}

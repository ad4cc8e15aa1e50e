/*
 * Region codes TH, VN, ID and MY, each exposed through getValue.
 */
package com.ixbevo.merge_common.locale;

import androidx.annotation.Keep;

@Keep
public enum AppRegion {
    TH("TH"),
    VN("VN"),
    ID("ID"),
    MY("MY");

    private final String region;

    AppRegion(String str) {
        this.region = str;
    }

    public String getValue() {
        return this.region;
    }
}

package com.google.android.datatransport.cct;

/**
 * The slow-lookup reporter token: HttpDNS reports slow lookups only while one is attached.
 */
public final class b_2 {
    public static final b_2 b = new b_2();

    private b_2() {
    }
}

package com.google.android.datatransport.cct;

/**
 * The slow-lookup reporter token: HttpDNS reports slow lookups only while one is attached.
 */
public final class SlowLookupReporter {
    public static final SlowLookupReporter INSTANCE = new SlowLookupReporter();

    private SlowLookupReporter() {
    }
}

package com.google.android.exoplayer2.text.cea;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The addresses that HttpDNS answers must not hand out for SNI connections
 * (SniHostnameHelper.hostFilter); an address in blockedAddresses is dropped from the answer list.
 */
public final class SniHostFilter {
    public final Set<String> blockedAddresses = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
}

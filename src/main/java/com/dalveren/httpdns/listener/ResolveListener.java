package com.dalveren.httpdns.listener;

import java.util.List;

/**
 * Told of each HttpDNS lookup: the host, the addresses found (empty when none) and the time taken.
 */
public interface ResolveListener {
    void onResolved(String host, List<String> ips, long costMillis);
}

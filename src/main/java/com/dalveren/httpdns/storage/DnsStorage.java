package com.dalveren.httpdns.storage;

/**
 * Key-value persistence that the host app gives HttpDNS; values are kept per app name and sub key.
 */
public interface DnsStorage {
    void putString(String appName, String subKey, String value);

    String getString(String appName, String subKey);
}

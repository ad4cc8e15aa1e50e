package com.ixbevo.network.gateway.api;

/**
 * Supplies the current value of one of the gateway's common request values (such as the device's
 * longitude); asked again for every request, so the value may change between requests.
 */
public interface HeaderValueProvider {
    String getValue();
}

package com.ixbevo.network.gateway.api;

/**
 * Where the host app's gateway requests come from; its source is handed to every request manager.
 */
public interface ApiEndpoint {
    String getSource();
}

package com.ixbevo.cybereye.network;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Interface for request signing and base URL management.
 */
public interface RequestSigner {

    /**
     * Builds signature headers for a request.
     *
     * @param path     request path
     * @param rawBody  request body bytes
     * @return map containing signature headers
     */
    @NotNull
    Map<String, String> buildHeaders(@NotNull String path, @NotNull byte[] rawBody);

    /**
     * Returns the base URL for requests.
     *
     * @return base URL string
     */
    @NotNull
    String getBaseUrl();
}

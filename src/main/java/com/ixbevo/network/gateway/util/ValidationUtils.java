package com.ixbevo.network.gateway.util;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Values that gateway requests are checked against: the HTTP methods a request may use.
 */
public final class ValidationUtils {
    public static final List<String> values = Collections.unmodifiableList(
            Arrays.asList("GET", "POST", "PUT", "DELETE", "PATCH", "HEAD", "OPTIONS"));

    private ValidationUtils() {
    }
}

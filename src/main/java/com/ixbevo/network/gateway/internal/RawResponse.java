package com.ixbevo.network.gateway.internal;

import com.airbnb.lottie.model.animatable.GatewayResponseBody;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * A raw gateway response as it comes back through the interceptors: status, headers (names in
 * lower case) and the body held in memory.
 */
public final class RawResponse {
    public final String protocol;
    public final int statusCode;
    public final String message;
    public final Map<String, String> headers;
    public GatewayResponseBody body;

    public RawResponse(Builder builder) {
        this.protocol = builder.protocol;
        this.statusCode = builder.code;
        this.message = builder.message;
        this.headers = builder.headers;
        this.body = builder.body;
    }

    /**
     * The value of a header, matched case-insensitively; null when absent.
     */
    public final String header(String name) {
        return name == null ? null : headers.get(name.toLowerCase(Locale.ROOT));
    }

    public final boolean isSuccessful() {
        return statusCode >= 200 && statusCode < 300;
    }

    public static final class Builder {
        public String protocol;
        public int code;
        public String message;
        public final Map<String, String> headers = new LinkedHashMap<>();
        public GatewayResponseBody body;

        public final Builder addHeader(String name, String value) {
            if (name != null && value != null) {
                headers.put(name.toLowerCase(Locale.ROOT), value);
            }
            return this;
        }
    }
}

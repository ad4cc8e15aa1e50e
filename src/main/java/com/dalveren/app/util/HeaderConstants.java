package com.dalveren.app.util;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Fixed values shared by the network and log code: the request header names, the app's hosts
 * and cookie domains, the partner app's package name, the auth scopes and the country.
 */
public final class HeaderConstants {

    public static final String SHOPEE_PACKAGE_NAME = "com.market.example";

    /**
     * Header names the app adds to its own requests.
     */
    public static final List<String> KEYS = Collections.unmodifiableList(Arrays.asList(
            "X-API-SOURCE", "X-Requested-With", "X-CSRFToken", "Referer", "User-Agent"));

    public static final List<String> headerKeys = KEYS;

    public static final List<String> headers = KEYS;

    /**
     * Values sent with those headers where they are fixed.
     */
    public static final List<String> VALUES = Collections.unmodifiableList(Arrays.asList(
            "rn", "XMLHttpRequest"));

    public static final List<String> values = VALUES;

    /**
     * Hosts of the app's own pages.
     */
    public static final List<String> domains = Collections.unmodifiableList(Arrays.asList(
            "market.example", "mall.market.example", "marketplace.example"));

    /**
     * Domains whose cookies the app sets and reads.
     */
    public static final List<String> cookieDomains = Collections.unmodifiableList(Arrays.asList(
            ".market.example", ".marketplace.example"));

    private HeaderConstants() {
    }

    public static final class AuthScopes {
        public static final List<String> DEFAULT = Collections.unmodifiableList(Arrays.asList(
                "basic_info", "phone"));

        private AuthScopes() {
        }
    }

    public static final class CountryConfig {
        public static final String country = "TH";

        private CountryConfig() {
        }
    }
}

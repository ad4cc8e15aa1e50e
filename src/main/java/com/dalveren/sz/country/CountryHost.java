package com.dalveren.sz.country;

/**
 * Resolves a service key to the base URL of that service for the current country. The domain is
 * a setting (system property "sz.country.domain"), so runs can point it at this machine.
 */
public final class CountryHost {
    public static volatile String domain = System.getProperty("sz.country.domain", "localhost");

    private CountryHost() {
    }

    /** "data-rep.x" gives "https://data-rep.x.DOMAIN/", always ending with a slash. */
    public static String resolve(String key) {
        return "https://" + key + "." + domain + "/";
    }
}

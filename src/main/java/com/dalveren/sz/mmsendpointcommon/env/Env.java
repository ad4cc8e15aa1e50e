package com.dalveren.sz.mmsendpointcommon.env;

import java.util.concurrent.ExecutorService;

public final class Env {
    public static EnvClient client;
    public static CountryInfo countryInfo;
    public static MmsUserInfo userInfo;

    static {
        // Starts with unknown env and country, so host suffixes stay empty until these are
        // replaced.
        CountryInfo.EnvType envType = CountryInfo.EnvType.ENV_UNKNOWN;
        CountryInfo.Country country = CountryInfo.Country.COUNTRY_UNKNOWN;
        countryInfo = new CountryInfo(null, envType, country);
        userInfo = new MmsUserInfo();
        client = new EnvClient();
    }

    /** The env's one instance: it holds the endpoint SDK's worker pool and event reporter. */
    public static final Env instance = Holder.INSTANCE;

    /** The endpoint fetches and cache loads run here, on the shared client's pool. */
    public final ExecutorService executor = client.executor;

    public final EventReporter reporter = new EventReporter();

    public static final class Holder {
        public static final Env INSTANCE = new Env();
    }
}

package com.dalveren.sz.mmsendpointcommon.env;

public final class Env {
    public static EnvClient client;
    public static CountryInfo countryInfo;
    public static UserInfo2 userInfo;

    static {
        // Starts with unknown env and country, so host suffixes stay empty until these are
        // replaced.
        CountryInfo.EnvType envType = CountryInfo.EnvType.ENV_UNKNOWN;
        CountryInfo.Country country = CountryInfo.Country.COUNTRY_UNKNOWN;
        countryInfo = new CountryInfo(null, envType, country);
        userInfo = new UserInfo2();
        client = new EnvClient();
    }
}

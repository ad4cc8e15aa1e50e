/*
 * Builds service hosts and URLs from the shared Env.countryInfo and maps country and environment
 * enums to domains, codes and names. getHostSuffix picks the explicit domain suffix or the
 * country's base domain, and prefixes the environment name unless the environment is live or
 * unknown. buildUrl and buildEndpointHost fall back to the Singapore domain when no suffix
 * results.
 */
package com.dalveren.sz.mmsendpointcommon.env.util;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dalveren.sz.mmsendpointcommon.env.CountryInfo;
import com.dalveren.sz.mmsendpointcommon.env.CountryInfo.Country;
import com.dalveren.sz.mmsendpointcommon.env.CountryInfo.EnvType;
import com.dalveren.sz.mmsendpointcommon.env.Env;

public final class EnvUtils {
    /**
     * Example: suffix null, COUNTRY_TH and ENV_UAT give "uat.market-th.example"; with ENV_LIVE the
     * result is "market-th.example".
     */
    public static String getHostSuffix() {
        CountryInfo countryInfo = Env.countryInfo;
        String str = countryInfo.countryDomainSuffix;
        Country country = countryInfo.country;
        Country country2 = Country.COUNTRY_UNKNOWN;
        // An explicit countryDomainSuffix always wins; the base domain is used only when it is
        // empty and the country is known.
        if (TextUtils.isEmpty(str) && country != country2) {
            String str2 = countryInfo.countryDomainBaseSuffix;
            TextUtils.isEmpty(str2);
            str = countryInfo.countryDomainBaseSuffix;
        }
        if (TextUtils.isEmpty(str)) {
            // With the default Env.countryInfo (null suffix, UNKNOWN country), both sources are
            // empty, so callers get "".
            return "";
        }
        EnvType envType = countryInfo.envType;
        if (envType == EnvType.ENV_UNKNOWN || envType == EnvType.ENV_LIVE) {
            return str;
        }
        return countryInfo.getEnvStr() + "." + str;
    }

    public static String buildUrl(@NonNull String str) {
        // A setting (system property "mms.url." + str, e.g. "mms.url.endpoint.mms") points the
        // service at another server, such as one on this machine.
        String url = System.getProperty("mms.url." + str);
        if (!TextUtils.isEmpty(url)) {
            return url;
        }
        String hostSuffix = getHostSuffix();
        if (TextUtils.isEmpty(hostSuffix)) {
            return "https://" + str + ".market-sg.example/";
        }
        return "https://" + str + "." + hostSuffix + "/";
    }

    public static String buildEndpointHost() {
        String hostSuffix = getHostSuffix();
        // Gives the same host as buildUrl("endpoint.mms") but without the scheme or trailing
        // slash, and it does not read the system-property override.
        return TextUtils.isEmpty(hostSuffix) ? "endpoint.mms.market-sg.example" : "endpoint.mms" + "." + hostSuffix;
    }

    /**
     * The default branch serves COUNTRY_ID and COUNTRY_UNKNOWN alike. A null country makes the
     * switch throw NullPointerException, which CountryInfo's constructor avoids by checking first.
     */
    public static String getCountryDomain(Country country) {
        switch (country) {
            case COUNTRY_SG:
                return "market-sg.example";
            case COUNTRY_MY:
                return "market-my.example";
            case COUNTRY_TW:
                return "market-tw.example";
            case COUNTRY_TH:
                return "market-th.example";
            case COUNTRY_VN:
                return "market-vn.example";
            case COUNTRY_PH:
                return "market-ph.example";
            case COUNTRY_BR:
                return "market-br.example";
            case COUNTRY_MX:
                return "market-mx.example";
            case COUNTRY_CO:
                return "market-co.example";
            case COUNTRY_CL:
                return "market-cl.example";
            case COUNTRY_PL:
                return "market-pl.example";
            case COUNTRY_IN:
                return "market-in.example";
            case COUNTRY_ES:
                return "market-es.example";
            case COUNTRY_FR:
                return "market-fr.example";
            case COUNTRY_AR:
                return "market-ar.example";
            case COUNTRY_US:
                return "market.example";
            default:
                return "market-id.example";
        }
    }

    /**
     * As with the domains, ID is returned for both COUNTRY_ID and COUNTRY_UNKNOWN.
     */
    public static String getCountryCode(Country country) {
        switch (country) {
            case COUNTRY_SG:
                return "SG";
            case COUNTRY_MY:
                return "MY";
            case COUNTRY_TW:
                return "TW";
            case COUNTRY_TH:
                return "TH";
            case COUNTRY_VN:
                return "VN";
            case COUNTRY_PH:
                return "PH";
            case COUNTRY_BR:
                return "BR";
            case COUNTRY_MX:
                return "MX";
            case COUNTRY_CO:
                return "CO";
            case COUNTRY_CL:
                return "CL";
            case COUNTRY_PL:
                return "PL";
            case COUNTRY_IN:
                return "IN";
            case COUNTRY_ES:
                return "ES";
            case COUNTRY_FR:
                return "FR";
            case COUNTRY_AR:
                return "AR";
            case COUNTRY_US:
                return "US";
            default:
                return "ID";
        }
    }

    /**
     * ENV_LIVE and ENV_UNKNOWN both yield "live"; CountryInfo calls this only for known types.
     */
    public static String getEnvName(EnvType envType) {
        switch (envType) {
            case ENV_TEST:
                return "test";
            case ENV_STAGING:
                return "staging";
            case ENV_UAT:
                return "uat";
            default:
                return "live";
        }
    }
}

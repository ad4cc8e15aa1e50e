/*
 * Holds the app's country and environment, plus strings derived from them. The constructor maps a
 * known country to its code and base domain, and a known environment to its name, through
 * EnvUtils. Null or UNKNOWN values leave those strings null. countryDomainSuffix is kept as given
 * and, when it is set, takes precedence over the base domain when EnvUtils builds hosts.
 */
package com.dalveren.sz.mmsendpointcommon.env;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dalveren.sz.mmsendpointcommon.env.util.EnvUtils;

public final class CountryInfo {
    public Country country;
    public String countryDomainBaseSuffix;
    public String countryDomainSuffix;
    public String countryStr;
    public EnvType envType;
    public String envStr;

    public enum Country {
        COUNTRY_UNKNOWN,
        COUNTRY_SG,
        COUNTRY_ID,
        COUNTRY_MY,
        COUNTRY_TW,
        COUNTRY_TH,
        COUNTRY_VN,
        COUNTRY_PH,
        COUNTRY_BR,
        COUNTRY_MX,
        COUNTRY_CO,
        COUNTRY_CL,
        COUNTRY_PL,
        COUNTRY_IN,
        COUNTRY_ES,
        COUNTRY_FR,
        COUNTRY_AR,
        COUNTRY_US
    }

    public enum EnvType {
        ENV_UNKNOWN,
        ENV_TEST,
        ENV_STAGING,
        ENV_UAT,
        ENV_LIVE
    }

    /**
     * Example: new CountryInfo(null, ENV_UAT, COUNTRY_TH) gives envStr "uat", countryStr "TH" and
     * countryDomainBaseSuffix "market-th.example".
     */
    public CountryInfo(String countryDomainSuffix, EnvType envType, Country country) {
        this.countryDomainSuffix = countryDomainSuffix;
        this.envType = envType;
        this.country = country;
        if (!(envType == null || envType == EnvType.ENV_UNKNOWN)) {
            this.envStr = EnvUtils.getEnvName(envType);
        }
        if (country != null && country != Country.COUNTRY_UNKNOWN) {
            this.countryStr = EnvUtils.getCountryCode(country);
            this.countryDomainBaseSuffix = EnvUtils.getCountryDomain(country);
        }
    }

    /**
     * Fills envStr lazily when it is empty, so an envType assigned to the public field after
     * construction is still picked up. The result is cached.
     */
    public final String getEnvStr() {
        if (TextUtils.isEmpty(this.envStr)) {
            EnvType envType = this.envType;
            if (!(envType == null || envType == EnvType.ENV_UNKNOWN)) {
                this.envStr = EnvUtils.getEnvName(envType);
            }
        }
        return this.envStr;
    }

    /**
     * Unlike getEnvStr, this getter derives nothing: it is null if the country was null or UNKNOWN
     * at construction.
     */
    public final String getCountryStr() {
        TextUtils.isEmpty(this.countryStr);
        return this.countryStr;
    }

    @Override
    @NonNull
    public final String toString() {
        StringBuilder sb = new StringBuilder("MMSCountryInfo{countryDomainSuffix=");
        sb.append(this.countryDomainSuffix);
        sb.append(", envType=");
        sb.append(this.envType);
        sb.append(", country=");
        sb.append(this.country);
        sb.append(", envStr=");
        sb.append(this.envStr);
        sb.append(", countryStr=");
        sb.append(this.countryStr);
        sb.append(", countryDomainBaseSuffix=");
        sb.append(this.countryDomainBaseSuffix);
        sb.append("}");
        return sb.toString();
    }
}

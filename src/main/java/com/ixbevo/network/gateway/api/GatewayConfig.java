/*
 * Immutable snapshot of gateway-wide settings. Callers fill the public fields of Builder and pass
 * it to the constructor, which copies each reference once with no checks, so later changes to the
 * builder's fields do not reach a built config. Gateway reads this config when it is constructed,
 * taking its context, interceptors, client id, session, language, extra paths, data source,
 * environment and region.
 */
package com.ixbevo.network.gateway.api;

import android.content.Context;

import com.ixbevo.network.config.ConfigProvider;

public final class GatewayConfig {
    public final PreferenceReader reader;
    public final Context context;
    public final String appKey;
    public final String clientId;
    public final HeaderValueProvider headerInterceptor;
    public final HeaderValueProvider bodyInterceptor;
    /**
     * Handed to EngineFactory when each Gateway is built.
     */
    public final GatewayEnvironment environment;
    public final String sessionId;
    public final String language;
    public final String extraPaths;
    public final ApiEndpoint dataSource;
    public final HeaderValueProvider retryInterceptor;
    public final HeaderValueProvider logInterceptor;
    public final HeaderValueProvider sslInterceptor;
    public final ConfigProvider configProvider;
    public final GatewayFactory gatewayFactory;
    public final LogListener logListener;
    public final String region;
    public final GatewayAppType appType;
    public final String deviceId;
    public final String deviceName;
    public final String mimoId;
    public final HeaderValueProvider pathInterceptor;

    /**
     * Gateway's constructor does not use reader, appKey, configProvider, gatewayFactory,
     * logListener, appType, the device fields, mimoId or pathInterceptor.
     */
    public GatewayConfig(Builder builder) {
        this.environment                = builder.environment;
        this.appKey                     = builder.appKey;
        // clientId is filled from appKey, since Builder has no client id field, so the two always
        // hold the same value.
        this.clientId                   = builder.appKey;
        this.reader                     = builder.reader;
        // Gateway dereferences context when it is built, so it must be non-null by then; a null
        // dataSource leaves the request managers' source null.
        this.context                    = builder.context;
        this.headerInterceptor          = builder.headerInterceptor;
        this.bodyInterceptor            = builder.bodyInterceptor;
        this.sessionId                  = builder.sessionId;
        this.language                   = builder.language;
        this.extraPaths                 = builder.extraPaths;
        this.dataSource                 = builder.dataSource;
        this.retryInterceptor           = builder.retryInterceptor;
        this.logInterceptor             = builder.logInterceptor;
        this.sslInterceptor             = builder.sslInterceptor;
        this.gatewayFactory             = builder.gatewayFactory;
        this.configProvider             = builder.configProvider;
        this.logListener                = builder.logListener;
        this.region                     = builder.region;
        this.appType                    = builder.appType;
        this.deviceId                   = builder.deviceId;
        this.deviceName                 = builder.deviceName;
        this.mimoId                     = builder.mimoId;
        this.pathInterceptor            = builder.pathInterceptor;
    }

    /**
     * Plain mutable holder with no validation; any field left unset stays null, except region.
     */
    public static final class Builder {
        public GatewayEnvironment environment;
        public Context context;
        public String appKey;
        public String sessionId;
        public PreferenceReader reader;
        public HeaderValueProvider headerInterceptor;
        public HeaderValueProvider bodyInterceptor;
        public String language;
        public String extraPaths;
        public ApiEndpoint dataSource;
        public HeaderValueProvider retryInterceptor;
        public HeaderValueProvider logInterceptor;
        public HeaderValueProvider sslInterceptor;
        /**
         * Stays "UNKNOWN" unless set; Gateway refuses to build with "UNKNOWN" or null here unless
         * its own builder marks the region as set.
         */
        public String region                   = "UNKNOWN";
        public ConfigProvider configProvider;
        public GatewayFactory gatewayFactory;
        public LogListener logListener;
        public GatewayAppType appType;
        public String deviceId;
        public String deviceName;
        public String mimoId;
        public HeaderValueProvider pathInterceptor;
    }
}

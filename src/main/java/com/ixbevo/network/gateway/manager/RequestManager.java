package com.ixbevo.network.gateway.manager;

import android.content.Context;

import com.ixbevo.network.gateway.api.GatewayListener;
import com.ixbevo.network.gateway.api.HeaderValueProvider;
import com.ixbevo.network.gateway.constant.ClientType;

import java.net.Proxy;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Dns;
import okhttp3.EventListener;

/**
 * The settings of one gateway client, fixed when the client is built: who is asking (client,
 * device, app and platform details), the value providers of the global config, the timeouts in
 * milliseconds and the OkHttp parts its engine is built with.
 */
public final class RequestManager {
    public final Context context;
    public final String userToken;
    public final HeaderValueProvider headerInterceptor;
    public final String clientId;
    public final String deviceId;
    public final HeaderValueProvider bodyInterceptor;
    public final String sessionId;
    public final String language;
    public final String extraPaths;
    public final String source;
    public final int retryCount;
    public final String appVersion;
    public final String osVersion;
    public final String deviceModel;
    public final String platform;
    public final String channel;
    public final HeaderValueProvider retryInterceptor;
    public final HeaderValueProvider logInterceptor;
    public final HeaderValueProvider sslInterceptor;
    public final Proxy proxy;
    public final String packageName;
    public final Object tracker;
    public final GatewayListener lifecycleListener;
    public final ClientType clientType;
    public final int connectTimeout;
    public final int readTimeout;
    public final int writeTimeout;
    public final Dns dnsResolver;
    public final boolean logEnabled;
    public final EventListener.Factory eventListener;
    public final List extensions;
    public final boolean httpDnsEnabled;
    /** OkHttp interceptors the engine's client runs, in order. */
    public final List interceptors;

    public RequestManager(Builder builder) {
        this.context = builder.context;
        this.userToken = builder.userToken;
        this.headerInterceptor = builder.headerInterceptor;
        this.clientId = builder.clientId;
        this.deviceId = builder.deviceId;
        this.bodyInterceptor = builder.bodyInterceptor;
        this.sessionId = builder.sessionId;
        this.language = builder.language;
        this.extraPaths = builder.extraPaths;
        this.source = builder.source;
        this.retryCount = builder.retryCount;
        this.appVersion = builder.appVersion;
        this.osVersion = builder.osVersion;
        this.deviceModel = builder.deviceModel;
        this.platform = builder.platform;
        this.channel = builder.channel;
        this.retryInterceptor = builder.retryInterceptor;
        this.logInterceptor = builder.logInterceptor;
        this.sslInterceptor = builder.sslInterceptor;
        this.proxy = builder.proxy;
        this.packageName = builder.packageName;
        this.tracker = builder.tracker;
        this.lifecycleListener = builder.lifecycleListener;
        this.clientType = builder.clientType;
        this.connectTimeout = builder.connectTimeout;
        this.readTimeout = builder.readTimeout;
        this.writeTimeout = builder.writeTimeout;
        this.dnsResolver = builder.dnsResolver;
        this.logEnabled = builder.logEnabled;
        this.eventListener = builder.eventListener;
        this.extensions = builder.extensions == null ? new ArrayList() : new ArrayList(builder.extensions);
        this.httpDnsEnabled = builder.httpDnsEnabled;
        this.interceptors = builder.interceptors == null ? new ArrayList() : new ArrayList(builder.interceptors);
    }

    /**
     * The client's own details that travel with each request as its meta parameters; null values
     * are dropped later by the body parameter processor.
     */
    public final Map<String, Object> metaParams() {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("clientId", clientId);
        params.put("deviceId", deviceId);
        params.put("sessionId", sessionId);
        params.put("language", language);
        params.put("source", source);
        params.put("appVersion", appVersion);
        params.put("osVersion", osVersion);
        params.put("deviceModel", deviceModel);
        params.put("platform", platform);
        params.put("channel", channel);
        params.put("packageName", packageName);
        params.put("clientType", clientType == null ? null : clientType.name());
        return params;
    }

    public static final class Builder {
        public Context context;
        public String userToken;
        public HeaderValueProvider headerInterceptor;
        public String clientId;
        public String deviceId;
        public HeaderValueProvider bodyInterceptor;
        public String sessionId;
        public String language;
        public String extraPaths;
        public String source;
        public int retryCount;
        public String appVersion;
        public String osVersion;
        public String deviceModel;
        public String platform;
        public String channel;
        public HeaderValueProvider retryInterceptor;
        public HeaderValueProvider logInterceptor;
        public HeaderValueProvider sslInterceptor;
        public Proxy proxy;
        public String packageName;
        public Object tracker;
        public GatewayListener lifecycleListener;
        public ClientType clientType;
        public int connectTimeout;
        public int readTimeout;
        public int writeTimeout;
        public Dns dnsResolver;
        public boolean logEnabled;
        public EventListener.Factory eventListener;
        public List extensions;
        public boolean httpDnsEnabled;
        public List interceptors;
    }
}

/*
 * Serves network configuration from an optional ConfigProvider and caches it in fields. Every
 * getter is synchronized on the service, so concurrent callers fill a cache once. The server
 * certificate config comes from the provider, or from loadLock when there is no provider or the
 * provider returns null. The app certificate getter asks the provider to refresh and returns the
 * appCertConfig field, while the interceptor host getter takes the provider's app cert config.
 */
package com.ixbevo.network.config;

import shared.common.HomepageLaunchInfo;

import com.ixbevo.network.gateway.util.GatewayLogger;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

/**
 * 网络配置服务
 */
public final class NetworkConfigService {
    public HostConfig hostConfig;
    public HostPinning serverCertConfig;
    public HostConfig appCertConfig;
    public HostConfig interceptorHostConfig;
    public final ConfigProvider configProvider;
    @NotNull
    public final HomepageLaunchInfo loadLock;

    public NetworkConfigService(ConfigProvider provider) {
        this.configProvider = provider;
        loadLock = new HomepageLaunchInfo();
    }

    /**
     * 获取Server端证书配置
     */
    public synchronized HostPinning getServerCertConfig() {
        if (serverCertConfig == null) {
            ConfigProvider provider = configProvider;
            HostPinning config;
            // The assignment sits inside the condition: the provider is asked only when present,
            // and a null answer falls back to loadLock.
            if (provider == null || (config = provider.getServerCertConfig()) == null) {
                config = loadLock.getServerCertConfig();
            }
            // If both sources give null, the field stays null and the next call asks again.
            serverCertConfig = config;
        }
        GatewayLogger.debug("NetworkConfigService", "[getServerCertConfig] " + serverCertConfig);
        return serverCertConfig;
    }

    /**
     * 获取App端证书配置
     */
    public synchronized HostConfig getAppCertConfig() {
        if (appCertConfig == null) {
            if (configProvider != null) {
                configProvider.refresh();
            }
            Objects.requireNonNull(loadLock);
            GatewayLogger.debug("BuiltinConfigSource", "[getAppCertConfig] builtin getAppCertConfig");
            appCertConfig = null;
        }
        GatewayLogger.debug("NetworkConfigService", "[getAppCertConfig] " + appCertConfig);
        return appCertConfig;
    }

    /**
     * 获取拦截器域名配置: the hosts the provider lists (its security_hosts, which it serves as its
     * app cert config). A non-null result is cached; a null one is asked again on the next call.
     */
    public synchronized HostConfig getInterceptorHostConfig() {
        if (interceptorHostConfig == null && configProvider != null) {
            interceptorHostConfig = configProvider.getAppCertConfig();
        }
        GatewayLogger.debug("NetworkConfigService", "[getInterceptorHostConfig] " + interceptorHostConfig);
        return interceptorHostConfig;
    }
}

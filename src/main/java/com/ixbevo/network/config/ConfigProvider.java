package com.ixbevo.network.config;

/**
 * 配置提供者接口
 */
public interface ConfigProvider {
    /**
     * 获取Server端证书配置
     */
    HostPinning getServerCertConfig();

    /**
     * 获取App端证书配置
     */
    HostConfig getAppCertConfig();

    /**
     * 刷新配置
     */
    void refresh();
}

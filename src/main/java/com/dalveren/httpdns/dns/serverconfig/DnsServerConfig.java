package com.dalveren.httpdns.dns.serverconfig;

import com.dalveren.httpdns.entity.DnsConfigEntity;

import org.jetbrains.annotations.NotNull;

/**
 * 服务器配置存储接口
 */
public interface DnsServerConfig {
    /**
     * 设置服务器配置请求状态
     * @param status 状态值
     */
    void setRefreshing(boolean status);

    /**
     * 检查指定的主机是否在允许的主机列表中
     * @param host 主机名
     * @return 是否允许
     */
    boolean isAllowed(@NotNull String host);

    /**
     * 获取当前的DNS配置
     * @return DNS配置实体
     */
    DnsConfigEntity getConfig();

    /**
     * 保存配置
     * @param entity 配置实体
     */
    void save(@NotNull String entity);

    /**
     * 清除配置
     */
    void clear();
}

package com.dalveren.httpdns.dns.resolver;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * <p>
 * DNS解析回调接口，用于定义DNS解析所需的方法。
 * 实现类需要提供DNS服务器的添加、设置和域名解析功能。
 * </p>
 */
public interface ResolverCallback {

    /**
     * 添加DNS服务器地址
     *
     * @param server DNS服务器地址
     */
    void addServer(@NotNull String server);

    /**
     * 设置DNS服务器列表
     *
     * @param servers DNS服务器地址列表
     */
    void setServers(@NotNull List<String> servers);

    /**
     * 解析域名到IP地址
     *
     * @param hostName 要解析的域名
     * @param fromCache 是否从缓存中获取
     * @return 解析到的IP地址列表
     */
    ArrayList<String> resolve(@NotNull String hostName, boolean fromCache);
}

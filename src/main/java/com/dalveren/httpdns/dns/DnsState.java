package com.dalveren.httpdns.dns;

import com.dalveren.httpdns.listener.ResolveListener;
import com.dalveren.httpdns.storage.DnsStorage;

import java.util.List;

/**
 * <p>
 * DNS状态管理类，用于存储和维护HTTPDNS相关的配置信息和状态
 * </p>
 */
public final class DnsState {
    // 应用名称
    public String appName = "shopee";
    // 域名列表
    public final List<String> hosts = androidx.appcompat.c.d();
    // 最后更新时间
    public long lastUpdateTime = 0;
    // 是否已初始化
    public boolean initialized = false;
    // 是否启用HTTPDNS
    public boolean enabled = false;
    // 端口列表
    public final List<Integer> ports = androidx.appcompat.c.d();
    // 服务器主机
    public String serverHost;
    /**
     * The hostname verifier matches against the config entity's host list, not the hosts list
     * here; ready gates both that check and config requests.
     */
    public String host;
    // 是否准备就绪
    public boolean ready;
    // DNS存储对象
    public DnsStorage storage;
    // DNS解析监听器
    public ResolveListener listener;
    // 数据上报器
    public com.google.android.datatransport.cct.SlowLookupReporter reporter;
    /**
     * The path segment of the HttpDNS service's API that resolve requests go to. The code names no
     * version, so it is a setting (system property "httpdns.api.version").
     */
    public String apiVersion = System.getProperty("httpdns.api.version", "v1");
    /** Told when a cached host's first address or TTL changes; does nothing unless replaced. */
    public Customized customized = new Customized() {
    };

    /** The host app's hooks on changes of resolved answers. */
    public interface Customized {
        default void onIPAddressChanged(String ipAddress) {
        }

        default void onTTLChanged(long ttl) {
        }
    }
}

/*
 * Declares what an ABT client reads from its host: user, session and region, environment, app
 * version and key, extra values and timing, plus hooks to reset, refresh and sync the
 * configuration.
 */
package com.dalveren.abt.base;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * 抽象ABT 配置
 */
public interface AbtConfig {

    /**
     * 获取国家
     */
    String getRegion();

    /**
     * 获取版本号
     */
    int getVersionCode();

    /**
     * 获取环境
     */
    String getEnvironment();

    /**
     * 获取用户代理
     */
    String getUserAgent();

    /**
     * 获取用户ID
     */
    Long getCustomerId();

    /**
     * Boxed like getCustomerId, so an implementation may return null; it has no doc of its own.
     */
    Long userId();


    /**
     * 获取额外数据
     */
    @NotNull
    Map<String, String> getExtras();

    /**
     * 重置配置
     */
    void reset();

    /**
     * 刷新时调用
     */
    void refresh();

    /**
     * 同步时调用
     */
    void sync();

    /**
     * 获取过期时间
     */
    long getExpireTime();

    /**
     * 获取时间戳
     */
    long getTimestamp();

    /**
     * 获取会话ID
     */
    String getSessionId();

    /**
     * 获取应用key
     */
    String getAppKey();
}

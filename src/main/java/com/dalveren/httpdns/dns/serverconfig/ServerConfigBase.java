/*
 * Base for server config stores: it loads a saved config once, persists configs encrypted in
 * shared preferences, and gates requests. loadConfig prefers the decrypted local copy, which
 * ConfigLoadTask parses off-thread, and falls back to the built-in InnerConfig data. Either way it
 * then queues RequestConfigTask. Subclasses choose the preference key and receive parsed results
 * through onConfigParsed.
 */
package com.dalveren.httpdns.dns.serverconfig;

import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.appcompat.g;

import com.renreren.common.util.screen.Logger2;
import com.dalveren.app.asm.anr.threadpool.AsyncExecutor;
import com.dalveren.app.asm.anr.threadpool.ExecutorProxy;
import com.dalveren.httpdns.HttpDnsManager;
import com.dalveren.httpdns.dns.InnerConfig;
import com.dalveren.httpdns.dns.RequestConfigTask;
import com.dalveren.httpdns.entity.DnsConfigEntity;
import com.dalveren.httpdns.network.HttpClient;
import com.dalveren.httpdns.utils.CryptoUtil;
import com.dalveren.httpdns.utils.PrefsHolder;

import org.jetbrains.annotations.NotNull;

/**
 * 服务器配置基类
 */
public abstract class ServerConfigBase {
    private static final String TAG = "ServerConfigBase";
    
    // 状态值
    public volatile int state;
    // 配置实体
    public volatile DnsConfigEntity config;
    // 是否已加载
    public boolean loaded;

    /**
     * 加载配置
     */
    public final void loadConfig(@NotNull Class<?> configClass) {
        // loaded is set before any work, so a second call returns at once even if this first load
        // found nothing or failed inside save.
        if (loaded) {
            return;
        }

        loaded = true;

        String savedConfig = getLocalConfig();
        if (!TextUtils.isEmpty(savedConfig)) {
            // The decrypted text and the target class go to ConfigLoadTask on another thread.
            AsyncExecutor.execute(new ConfigLoadTask(this, savedConfig, configClass));
        } else {
            DnsServerConfig localConfig = HttpDnsManager.INSTANCE.getServerConfig();
            try {
                String currConfig = null;
                // With no local copy, the bundled config is decrypted and handed to the active
                // server config's save; any exception is swallowed and leaves no config.
                currConfig = CryptoUtil.decrypt(InnerConfig.data);
                Logger2.info("InnerConfig", "load inner config:" + currConfig + " ");
                localConfig.save(currConfig);
            } catch (Exception e) {
            }
        }

        // Runs after either branch, so the client-building task is queued on each first load.
        ExecutorProxy.execute(HttpDnsManager.executor, RequestConfigTask.instance);
    }

    /**
     * 获取本地配置
     * @return 配置字符串
     */
    public final String getLocalConfig() {
        String preKey = getPrefKey();
        String sConfig = "";
        // A null prefs or an empty key leaves sConfig empty, and the method then returns null.
        if (PrefsHolder.prefs != null && !TextUtils.isEmpty(preKey)) {
            sConfig = PrefsHolder.prefs.getString(preKey, "");
        }
        if (TextUtils.isEmpty(sConfig)) {
            return null;
        }

        String result = null;
        try {
            // A decrypt failure is logged and returns null, the same result as nothing stored.
            result = CryptoUtil.decrypt(sConfig);
        } catch (Exception e) {
            Logger2.error(TAG, "decrypt getLocalServerConfig exception!!!");
        }

        return result;
    }

    /**
     * 获取首选项键
     * @return 首选项键
     */
    @NotNull
    public abstract String getPrefKey();

    /**
     * 保存本地配置
     * @param sConfig 配置字符串
     */
    public final void saveLocalConfig(@NotNull String sConfig) {
        // Empty input writes nothing.
        if (TextUtils.isEmpty(sConfig)) {
            return;
        }

        String result;
        String preKey;
        try {
            result = CryptoUtil.encrypt(sConfig);
            preKey = getPrefKey();
        } catch (Exception e) {
            Logger2.error(TAG, "decrypt saveLocalServerConfig " + sConfig + " exception!!!");
            // If encryption fails, nothing is written; the key lookup shares this try.
            return;
        }

        try {
            SharedPreferences.Editor editor = PrefsHolder.editor;
            // Without an editor the value is dropped; commit writes synchronously.
            if (editor != null) {
                editor.putString(preKey, result);
                PrefsHolder.editor.commit();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 配置解析完成回调
     * @param dataBean 配置解析结果
     */
    public abstract void onConfigParsed(@NotNull Object dataBean);

    /**
     * 检查是否可以发起请求
     * @return 是否可以发起请求
     */
    public final boolean canRequest() {
        // The checks run in order: settings ready, shared client built, then g.k(); any false
        // returns false before the state test.
        if (!HttpDnsManager.INSTANCE.getDnsSettings().ready) {
            return false;
        }
        if (HttpClient.defaultClient == null) {
            return false;
        }

        //当前无网络，请求直接取消
        if (!g.k()) {
            Logger2.info(TAG, "request server config network disconnect, request abort  ");
            return false;
        }

        // A state of 1 blocks a request; every other value allows one.
        return state != 1;
    }
}

/*
 * Static state for the mms_image configuration, shared by ImageConfigUpdater and ConfigSyncTask.
 * loadConfig reads the raw text from EndpointConfigManager and passes it to applyConfigJson.
 * applyConfigJson parses the text with Gson into MmsImageConfigModel and replaces the volatile
 * config only when parsing produces an object. The static listener reacts to each update callback
 * by submitting a ConfigSyncTask to the cached thread pool, and that task calls loadConfig again,
 * so reloads may run concurrently, with the last successful parse winning.
 */
package com.dalveren.sz.endpoint.endpointservice.schedule.config;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.dalveren.app.asm.anr.threadpool.ExecutorProxy;
import com.dalveren.sz.endpoint.endpointservice.manager.EndpointConfigManager;
import com.dalveren.sz.endpoint.endpointservice.datainterface.DataListener;
import com.dalveren.sz.endpoint.endpointservice.schedule.config.model.MmsImageConfigModel;
import com.dalveren.sz.mmsendpointcommon.env.Env;
import com.dalveren.szconfigurationcenter.ConfigUtils;

import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * @Description mms图片调度相关配置管理
 */

public final class MmsImageConfigManager {

    public static final AtomicBoolean initialized = new AtomicBoolean(false);

    // 默认端点
    public static final MmsImageConfigModel.Endpoint DEFAULT_ENDPOINT =
            new MmsImageConfigModel.Endpoint("", "", false, new String[]{
                    "images.cdn.example"});
    // 当前有效的配置
    public static volatile MmsImageConfigModel config;
    // 自定义端点
    public static volatile String customHost = null;
    /**
     * A cached pool creates threads on demand, so a burst of update callbacks is not queued behind
     * one worker, and idle threads are reclaimed.
     */
    public static final ExecutorService executor = Executors.newCachedThreadPool();
    public static final DataListener listener = new DataListener() {
        @Override
        public void onConfigRequested() {

        }

        // Each update callback submits a fresh ConfigSyncTask through ExecutorProxy with executor,
        // while onConfigRequested does nothing.
        @Override
        public void onConfigUpdated(boolean refresh) {
            ExecutorProxy.execute(executor, new ConfigSyncTask(refresh));
        }
    };

    /**
     * 应用从配置中心读到的配置
     *
     * @param value 配置json字符串
     */
    public static void applyConfigJson(final String value) {
        // Null or empty text returns early and leaves config unchanged.
        if (TextUtils.isEmpty(value)) {
            Objects.requireNonNull(Env.Holder.INSTANCE);
            return;
        }

        // Any Throwable from parsing, such as malformed JSON, is caught, so config keeps its
        // previous value.
        try {
            final MmsImageConfigModel model = new Gson().fromJson(value, MmsImageConfigModel.class);// 解析json字符串
            // A null model, as Gson returns for whitespace-only input, also keeps the previous
            // config.
            if (null != model) {
                config = model;
            }

            Objects.toString(model);
            ConfigUtils.checkEnvSetupAgain();
        } catch (final Throwable e) {
            ConfigUtils.checkEnvSetup();
        }
    }

    /**
     * 触发从配置中心获取最新配置的过程
     */
    public static void loadConfig() {
        // 从仓库拉取配置
        final String configText = EndpointConfigManager.getInstance().getConfig("mms_image");
        ConfigUtils.checkEnvSetupAgain();

        // A missing or empty mms_image entry leaves the current config in place.
        if (TextUtils.isEmpty(configText)) {
            return;
        }

        applyConfigJson(configText);

        try {
            TextUtils.isEmpty(configText);
        } catch (Exception e) {
        }
    }

}

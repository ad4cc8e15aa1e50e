/*
 * Turns an image path and business type into https image URLs using the endpoint configuration
 * held by MmsImageConfigManager. getEndpoint resolves the Endpoint and starts the config updater
 * on first use, while pickUrl builds one URL with a status code and getAllUrls builds one URL per
 * domain. buildUrl joins the domain, path and suffixes, and shouldAppendSuffix decides whether the
 * default suffix is needed.
 */
package com.dalveren.sz.endpoint.endpointservice.schedule.urlgenerate;

import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.ui.ImageSuffixes;
import com.dalveren.app.asm.anr.threadpool.ExecutorProxy;
import com.dalveren.app.serviceimpl.StartupTask;
import com.dalveren.sz.endpoint.endpointservice.schedule.config.ImageConfigUpdater;
import com.dalveren.sz.endpoint.endpointservice.schedule.config.MmsImageConfigManager;
import com.dalveren.sz.endpoint.endpointservice.schedule.config.model.MmsImageConfigModel;
import com.dalveren.sz.endpoint.endpointservice.schedule.config.model.MmsImageConfigModel.Config;
import com.dalveren.sz.endpoint.endpointservice.schedule.config.model.MmsImageConfigModel.Endpoint;
import com.dalveren.szconfigurationcenter.ConfigUtils;

import java.util.ArrayList;
import java.util.List;

public final class UrlGenerator {

    @NonNull
    public static String buildUrl(@NonNull String path, String suffix,
                                  @NonNull String domain,
                                  String defaultSuffix, String extendSuffix) {
        if (TextUtils.isEmpty(domain)) {
            return "";
        }
        String url = "https://" + domain + "/" + path;

        if (!TextUtils.isEmpty(suffix)) {
            url += suffix;
        }

        // 有指定size的情况下，只判断size，忽略图片自带的尺寸
        if (!TextUtils.isEmpty(suffix)
                ? shouldAppendSuffix(defaultSuffix, suffix)
                : shouldAppendSuffix(defaultSuffix, path)) {
            // With a suffix given, only the suffix is tested. So path "x.jpg" with suffix "_100"
            // still gets defaultSuffix, because "_100" has no dot.
            url += defaultSuffix;
        }

        if (!TextUtils.isEmpty(extendSuffix)) {
            url += extendSuffix;
        }
        return url;
    }

    @NonNull
    public static Pair<String, Integer> pickUrl(String path, int businessType, String suffix) {

        final int EMPTY_PATH = -100;    // 文件地址为空
        final int DISABLE_HOST = -101;  // 业务端点配置强制下线
        final int EMPTY_DOMAIN = -102;  // 业务端点domain为空
        final int EMPTY_HOST = -103;    // 业务端点未配置host
        final int SUCCESS = 0;

        if (TextUtils.isEmpty(path)) {
            return new Pair<>("", EMPTY_PATH);
        }

        Endpoint endpoint = getEndpoint(businessType);
        if (endpoint.disable) {
            return new Pair<>("", DISABLE_HOST);
        }

        if (endpoint.domains == null || endpoint.domains.length == 0) {
            return new Pair<>("", EMPTY_HOST);
        }

        // The domain count is the bound, so a single index is picked. A blank entry there fails
        // with EMPTY_DOMAIN even when other entries are usable, whereas getAllUrls skips blanks.
        String domain = endpoint.domains[com.google.firebase.perf.config.SamplingRandom.nextInt(endpoint.domains.length)];
        if (TextUtils.isEmpty(domain)) {
            return new Pair<>("", EMPTY_DOMAIN);
        }

        String url = buildUrl(path, suffix, domain, endpoint.default_suffix, endpoint.extend_suffix);
        return new Pair<>(url, SUCCESS);
    }

    /**
     * 根据path拼接上所有domain获取imageUrl
     *
     * @param path    图片path
     * @param bizType 业务类型
     * @return imageUrl
     */
    @NonNull
    public static String[] getAllUrls(String path, int bizType, String size) {
        // The disable flag is not read here; only the path and the domains gate the result.
        if (TextUtils.isEmpty(path)) {
            return new String[0];
        }
        List<String> urlArr = new ArrayList<>();
        Endpoint endpoint = getEndpoint(bizType);

        if (endpoint.domains == null || endpoint.domains.length == 0) {
            return new String[0];
        }

        for (String host : endpoint.domains) {
            if (!TextUtils.isEmpty(host)) {
                String url = buildUrl(path, size, host, endpoint.default_suffix,
                        endpoint.extend_suffix);
                urlArr.add(url);
            }
        }

        return urlArr.toArray(new String[0]);
    }

    @NonNull
    public static Endpoint getEndpoint(int bizType) {
        // Only the caller that flips initialized from false to true submits the updater. Until it
        // finishes, config may still be null and the default endpoint is used.
        if (MmsImageConfigManager.initialized.compareAndSet(false, true)) {
            ExecutorProxy.execute(MmsImageConfigManager.executor, ImageConfigUpdater.INSTANCE);
        }

        MmsImageConfigModel config = MmsImageConfigManager.config;
        Endpoint endpoint = null;
        if (config != null && config.data != null && config.data.configs != null) {
            Config specificBizConfig = config.data.configs.get(bizType);
            if (null != specificBizConfig && null != specificBizConfig.endpoint) {
                endpoint = specificBizConfig.endpoint;
            }
            // 100 is the default business config
            Config defaultBizConfig = config.data.configs.get(100);
            if (endpoint == null && defaultBizConfig != null) {
                endpoint = defaultBizConfig.endpoint;
            }
        }

        if (endpoint == null) {
            String appCountry = ConfigUtils.getPrimaryEnvValue();
            if (TextUtils.isEmpty(appCountry)) {
                String msg = "Endpoint getAppCountry error";
                new Exception(msg);
                ConfigUtils.checkResources();
            } else if (!TextUtils.equals(appCountry.toLowerCase(), MmsImageConfigManager.customHost)) {
                String country = appCountry.toLowerCase();
                ConfigUtils.reCheckResources();
                if (!TextUtils.isEmpty(country)) {
                    MmsImageConfigManager.customHost = country.toLowerCase();
                    // Example: a value of "AB" sets customHost to "ab" and sets domains to
                    // "down-ab.img.imagehost.example". Because of the equality check above, this
                    // runs only when the value changes.
                    MmsImageConfigManager.DEFAULT_ENDPOINT.domains =
                            new String[]{String.format("down-%s.img.imagehost.example", MmsImageConfigManager.customHost)};
                    // 更新配置的域名，并拉取一次最新配置
                    ExecutorProxy.execute(MmsImageConfigManager.executor, StartupTask.endpointTask);
                }
            }
            endpoint = MmsImageConfigManager.DEFAULT_ENDPOINT;
        }
        return endpoint;
    }

    /**
     * Returns false for an empty suffix, and true for any text without ".". It also returns false
     * when the text already ends with the suffix or with one of ImageSuffixes.ALL[0..6], so ImageSuffixes.ALL needs at least
     * seven entries.
     */
    public static boolean shouldAppendSuffix(String suffix, @NonNull String url) {
        if (TextUtils.isEmpty(suffix)) {
            return false;
        }
        // Text without a dot is treated as having no extension, so "a_w" with suffix "_w" returns
        // true.
        if (!url.contains(".")) {
            return true;
        }
        // Example: suffix "_w" and url "a.jpg_w" return false here.
        if (url.endsWith(suffix)) {
            return false;
        }
        for (int i = 0; i < 7; ++i) {
            if (url.endsWith(ImageSuffixes.ALL[i])) {
                return false;
            }
        }
        return true;
    }
}

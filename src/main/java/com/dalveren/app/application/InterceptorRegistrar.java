/*
 * Fills the interceptor lists of a NetworkClientConfig. installInterceptors adds a fixed first set
 * only once, guarded by the config's interceptorsInstalled flag. It then appends the shared
 * Cronet-wrapped interceptors from NetworkClientConfig.addInterceptors along with the plugin,
 * captcha and token interceptors held in this object's fields. The client and the three
 * interceptor fields must be assigned first, and null interceptor fields go into the lists as they
 * are.
 */
package com.dalveren.app.application;

import com.facebook.react.modules.network.ReactNativeDelegateInterceptor;
import com.dalveren.app.apm.LuBanMgr;
import com.dalveren.app.network.CommonHeaderInterceptor;
import com.dalveren.app.network.NetworkHeaderInterceptor;
import com.dalveren.app.network.NetworkPluginInterceptor;
import com.dalveren.app.network.SecurityTokenInterceptor;
import com.dalveren.app.network.TokenInterceptor;
import com.dalveren.app.network.antifraud.SapInterceptor;
import com.dalveren.app.network.captcha.CaptchaInterceptor;
import com.dalveren.app.network.internalconnection.ConnectionManager;
import com.dalveren.app.network.keymanagers.KeyManagerCheckInterceptor;
import com.dalveren.app.network.useragent.UserAgentInterceptor;
import com.dalveren.app.tracking.splogger.SpLoggerInterceptor;
import com.dalveren.app.tracking.splogger.helper.SpLoggerHelper;
import com.dalveren.app.util.diff.RegionApiHolder;
import com.dalveren.arch.network.http.plugin.CompositePluginInterceptor;
import com.dalveren.luban.api.network.okhttp.interceptor.OkHttpInterceptorNoop;
import com.dalveren.dalnezo.cronet.interceptor.CronetInterceptorWrapper;
import com.dalveren.dalnezo.cronet.interceptor.CronetRequestInterceptor;
import com.ixbevo.notification.interceptor.InvalidAccessTokenInterceptor;

import java.util.ArrayList;
import java.util.Objects;

public final class InterceptorRegistrar implements ApplicationMarker {
    /**
     * A null client makes installInterceptors throw NullPointerException on its first line.
     */
    public NetworkClientConfig client;
    public CaptchaInterceptor captchaInterceptor;
    /**
     * This is added twice: wrapped for Cronet among the interceptors, and unwrapped as the last
     * network interceptor.
     */
    public TokenInterceptor httpInterceptor;
    public NetworkPluginInterceptor pluginInterceptor;

    public final void installInterceptors() {
        NetworkClientConfig config = this.client;
        // Only this block is guarded, and everything after it appends again on each call.
        if (!config.interceptorsInstalled) {
            config.interceptors.add(new KeyManagerCheckInterceptor());
            config.interceptors.add(new CommonHeaderInterceptor());
            ConnectionManager connectionManager = ConnectionManager.INSTANCE;
            ArrayList interceptors = config.interceptors;
            Objects.requireNonNull(LuBanMgr.INSTANCE);
            interceptors.add(new OkHttpInterceptorNoop());
            // The flag is set before the remaining adds, so an exception further down still leaves
            // the block marked done.
            config.interceptorsInstalled = true;
            config.networkInterceptors.add(new UserAgentInterceptor());
            SpLoggerHelper spLoggerHelper = SpLoggerHelper.INSTANCE;
            // SpLoggerInterceptor joins only if logging is enabled at install time.
            if ((Boolean) SpLoggerHelper.loggingEnabled.getValue()) {
                config.interceptors.add(new SpLoggerInterceptor());
            }
            config.networkInterceptors.add(new SapInterceptor());
            config.networkInterceptors.add(new NetworkHeaderInterceptor());
            config.networkInterceptors.add(new SecurityTokenInterceptor());
            RegionApiHolder.getApi();
            ArrayList notificationInterceptors = config.notificationInterceptors;
            RegionApiHolder.getApi();
            notificationInterceptors.add(new InvalidAccessTokenInterceptor());
        }
        // The toggle decides whether the plugin interceptors run before or after the shared ones.
        if (!ShopeeApplication.getInstance().appComponent.miscUtil().isToggleOn("spp_network-android", "cronet_interceptor_index_fix", true)) {
            // With the toggle off, the six shared interceptors come first, followed by the
            // composite plugin, captcha and plugin interceptors.
            final NetworkClientConfig networkClientConfig5 = this.client;
            networkClientConfig5.addInterceptors(networkClientConfig5.interceptors);
            final NetworkClientConfig networkClientConfig6 = this.client;
            networkClientConfig6.interceptors.add(CompositePluginInterceptor.getInstance());
            this.client.interceptors.add(this.captchaInterceptor);
            this.client.interceptors.add(this.pluginInterceptor);
        } else {
            // With the toggle on, the composite plugin, captcha and plugin interceptors come
            // before the six shared ones.
            this.client.interceptors.add(CompositePluginInterceptor.getInstance());
            this.client.interceptors.add(this.captchaInterceptor);
            this.client.interceptors.add(this.pluginInterceptor);
            final NetworkClientConfig networkClientConfig7 = this.client;
            networkClientConfig7.addInterceptors(networkClientConfig7.interceptors);
        }
        // In both branches the list then gets these three last.
        this.client.interceptors.add(new CronetInterceptorWrapper(this.httpInterceptor));
        this.client.interceptors.add(new ReactNativeDelegateInterceptor(com.google.firebase.crashlytics.internal.send.a_2.c_4));
        this.client.interceptors.add(new CronetRequestInterceptor());
        // The network list ends UserAgent, Sap, NetworkHeader, SecurityToken, then this token
        // interceptor.
        this.client.networkInterceptors.add(this.httpInterceptor);
    }
}

/*
 * Shared network setup: it owns the interceptor lists that InterceptorRegistrar fills, and it
 * lazily creates one cookie jar and one dispatcher that later calls reuse. The connection pool
 * size comes from SettingConfigStore and the dispatcher limits from DispatcherSettings, and the
 * values used are written back to static config. sslSocketFactory builds a client-certificate TLS
 * factory only when two-way auth is enabled.
 */
package com.dalveren.app.application;

import com.facebook.react.modules.network.ReactCookieJarContainer;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.network.NetworkHeaderInterceptor;
import com.dalveren.app.network.SecurityTokenInterceptor;
import com.dalveren.app.network.antifraud.SapInterceptor;
import com.dalveren.app.network.keymanagers.ClientKeyManager;
import com.dalveren.app.network.keymanagers.ClientTrustManager;
import com.dalveren.app.network.keymanagers.KeyManagerConstants;
import com.dalveren.app.network.keymanagers.TwoWayAuthManager;
import com.dalveren.app.network.useragent.UserAgentInterceptor;
import com.dalveren.app.network.util.DispatcherSettings;
import com.dalveren.app.util.CookieStoreJar;
import com.dalveren.app.util.ThreadUtil;
import com.dalveren.react.sdk.ReactSdkConfig;
import com.dalveren.shopeenetwork.okhttp.dnsmode.DnsModeInterceptor;
import com.dalveren.dalnezo.cronet.interceptor.CronetCookieInterceptor;
import com.dalveren.dalnezo.cronet.interceptor.CronetInterceptorWrapper;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.ConnectionPool;
import okhttp3.CookieJar;
import okhttp3.Dispatcher;

public final class NetworkClientConfig {
    public ReactCookieJarContainer cookieJarContainer;
    public Dispatcher defaultDispatcher;
    public Dispatcher dispatcher;
    public ArrayList pendingInterceptors = new ArrayList<>();
    public ArrayList notificationInterceptors = new ArrayList<>();
    public ArrayList interceptors = new ArrayList<>();
    public ArrayList networkInterceptors = new ArrayList<>();
    public boolean initialized = false;
    /**
     * Guards the one-time block in InterceptorRegistrar.installInterceptors.
     */
    public boolean interceptorsInstalled = false;

    /**
     * Appends six interceptors to the list, in order: cookie, DNS mode, then user agent, Sap,
     * network header and security token, with the last four each wrapped for Cronet. The cookie
     * interceptor uses the jar from cookieJar, which is created on first use.
     */
    public final void addInterceptors(List list) {
        list.add(new CronetCookieInterceptor(cookieJar(), "com.dalveren.cronet.reactnative"));
        list.add(new DnsModeInterceptor());
        list.add(new CronetInterceptorWrapper(new UserAgentInterceptor()));
        list.add(new CronetInterceptorWrapper(new SapInterceptor()));
        list.add(new CronetInterceptorWrapper(new NetworkHeaderInterceptor()));
        list.add(new CronetInterceptorWrapper(new SecurityTokenInterceptor()));
    }

    public final ConnectionPool createConnectionPool() {
        int okhttpConnectionPoolMaxIdle = SettingConfigStore.getInstance().getOkhttpConnectionPoolMaxIdle();
        // A zero or negative setting falls back to 5. For example, a setting of 8 gives a pool
        // holding up to 8 idle connections, each evicted after 5 idle minutes, and 8 is copied to
        // ReactSdkConfig.
        if (okhttpConnectionPoolMaxIdle <= 0) {
            okhttpConnectionPoolMaxIdle = 5;
        }
        ConnectionPool connectionPool = new ConnectionPool(okhttpConnectionPoolMaxIdle, 5L, TimeUnit.MINUTES);
        ReactSdkConfig.connectionPoolMaxIdle = okhttpConnectionPoolMaxIdle;
        return connectionPool;
    }

    public final CookieJar cookieJar() {
        // The first call wraps a CookieStoreJar in the container, and later calls return that same
        // container, so all its users share cookies.
        if (this.cookieJarContainer == null) {
            ReactCookieJarContainer reactCookieJarContainer = new ReactCookieJarContainer();
            this.cookieJarContainer = reactCookieJarContainer;
            reactCookieJarContainer.setCookieJar(new CookieStoreJar());
        }
        return this.cookieJarContainer;
    }

    public final Dispatcher dispatcher() {
        // The limits are read only on creation. For example, maxThreads 64 and maxThreadsPerHost 5
        // allow at most 64 running calls overall and 5 per host.
        if (this.dispatcher == null) {
            Dispatcher dispatcher = new Dispatcher(ThreadUtil.createExecutor());
            this.dispatcher = dispatcher;
            final DispatcherSettings dispatcherSettings = DispatcherSettings.INSTANCE;
            final int maxThreads = dispatcherSettings.getMaxThreads();
            final int maxThreadsPerHost = dispatcherSettings.getMaxThreadsPerHost();
            dispatcher.setMaxRequests(maxThreads);
            dispatcher.setMaxRequestsPerHost(maxThreadsPerHost);
            DispatcherSettings.maxThreads = maxThreads;
            DispatcherSettings.maxThreadsPerHost = maxThreadsPerHost;
        }
        return this.dispatcher;
    }

    public final SSLSocketFactory sslSocketFactory() {
        TwoWayAuthManager twoWayAuthManager = TwoWayAuthManager.Holder.INSTANCE;
        SSLSocketFactory sslSocketFactory = null;
        if (!twoWayAuthManager.enabled) {
            return null;
        }
        Objects.requireNonNull(twoWayAuthManager);
        try {
            KeyManagerConstants keyManagerConstants = KeyManagerConstants.INSTANCE;
            // These calls throw NullPointerException if either manager is null, before any context
            // is made.
            twoWayAuthManager.keyManagers.hashCode();
            twoWayAuthManager.trustManagers.hashCode();
            // One key manager and one trust manager are used, and a null SecureRandom means the
            // default source.
            SSLContext sSLContext = SSLContext.getInstance("TLS");
            sSLContext.init(new ClientKeyManager[]{twoWayAuthManager.keyManagers},
                    new ClientTrustManager[]{twoWayAuthManager.trustManagers}, null);
            sslSocketFactory = sSLContext.getSocketFactory();
        } catch (NoSuchAlgorithmException | KeyManagementException exception) {
            // On these exceptions the message is read and dropped, and the method returns null.
            KeyManagerConstants keyManagerConstants = KeyManagerConstants.INSTANCE;
            exception.getMessage();
        }
        return sslSocketFactory;
    }
}

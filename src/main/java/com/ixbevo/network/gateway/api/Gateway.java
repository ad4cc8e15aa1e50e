/*
 * Turns a builder's settings plus the global GatewayConfig into a RequestManager and an
 * HttpEngine, then runs GatewayRequests through that engine. The constructor copies the builder's
 * handler and interceptor lists and builds the RequestManager. It then passes that manager to
 * EngineFactory, together with the config's environment, a RequestInterceptor over the environment
 * registry, the builder's request interceptors and its cookie jar. Both execute and enqueue wrap a
 * request in a RequestTask built from the engine's client, environment and manager, and register
 * it in the engine's activeTasks under the request. execute runs the task on the calling thread;
 * enqueue hands the task and callback to the engine's executor.
 */
package com.ixbevo.network.gateway.api;

import com.dalveren.app.asm.anr.threadpool.ExecutorProxy;
import com.ixbevo.network.gateway.constant.ClientType;
import com.ixbevo.network.gateway.engine.EngineFactory;
import com.ixbevo.network.gateway.engine.HttpEngine;
import com.ixbevo.network.gateway.environment.EnvironmentRegistry;
import com.ixbevo.network.gateway.internal.RequestTask;
import com.ixbevo.network.gateway.manager.RequestInterceptor;
import com.ixbevo.network.gateway.manager.RequestManager;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.CookieJar;

/**
 * 网关
 */
public final class Gateway {
    public HttpEngine engine;
    public RequestManager requestManager;
    public final ArrayList handlers = new ArrayList<>();
    public final ArrayList interceptors = new ArrayList<>();

    /**
     * Reads its settings from the GatewayManager of GatewayApi, so it must already hold a
     * config with a context.
     */
    private Gateway(BaseBuilder<?> builder) {
        // Copied into this gateway's own lists, so adding to the builder's lists after build does
        // not change this gateway; the elements themselves are shared.
        handlers.addAll(builder.handlers);
        interceptors.addAll(builder.interceptors);
        GatewayConfig config = GatewayApi.getManager().globalConfig;
        // Construction fails while the global config's region is still unknown.
        if (!builder.regionSet && (config.region == null || "UNKNOWN".equals(config.region))) {
            new ConcurrentHashMap<>();
            throw new IllegalArgumentException("unknown value of region: " + config.region);
        }
        // Values come from three places. The global config supplies the context, client id,
        // header, body, retry, log and SSL interceptors, session, language, extra paths and data
        // source. The builder supplies the listener, client type, timeouts, logging, extensions,
        // HTTP DNS and network interceptors. The rest are fixed: retry count 0, platform "app",
        // and null for everything else.
        RequestManager.Builder managerBuilder = new RequestManager.Builder();
        managerBuilder.context = config.context;
        managerBuilder.userToken = null;
        managerBuilder.headerInterceptor = config.headerInterceptor;
        managerBuilder.clientId = config.clientId;
        managerBuilder.deviceId = null;
        managerBuilder.bodyInterceptor = config.bodyInterceptor;
        managerBuilder.sessionId = config.sessionId;
        managerBuilder.language = config.language;
        managerBuilder.extraPaths = config.extraPaths;
        // A null dataSource gives a null source instead of a NullPointerException.
        managerBuilder.source = config.dataSource == null ? null : config.dataSource.getSource();
        managerBuilder.retryCount = 0;
        managerBuilder.appVersion = null;
        managerBuilder.osVersion = null;
        managerBuilder.deviceModel = null;
        managerBuilder.platform = "app";
        managerBuilder.channel = null;
        managerBuilder.retryInterceptor = config.retryInterceptor;
        managerBuilder.logInterceptor = config.logInterceptor;
        managerBuilder.sslInterceptor = config.sslInterceptor;
        managerBuilder.proxy = null;
        // A null package name is turned into an empty string, so the manager never receives null.
        String packageName = config.context.getPackageName();
        managerBuilder.packageName = packageName == null ? "" : packageName;
        managerBuilder.tracker = null;
        managerBuilder.lifecycleListener = builder.lifecycleListener;
        managerBuilder.userToken = null;
        managerBuilder.clientType = builder.clientType;
        managerBuilder.connectTimeout = builder.connectTimeout;
        managerBuilder.readTimeout = builder.readTimeout;
        managerBuilder.writeTimeout = builder.writeTimeout;
        managerBuilder.dnsResolver = null;
        managerBuilder.logEnabled = builder.logEnabled;
        managerBuilder.eventListener = null;
        managerBuilder.extensions = builder.extensions;
        managerBuilder.httpDnsEnabled = builder.httpDnsEnabled;
        managerBuilder.interceptors = builder.networkInterceptors;
        requestManager = new RequestManager(managerBuilder);
        CookieJar cookieJar = builder.cookieJar;
        EnvironmentRegistry environmentRegistry = GatewayApi.getManager().getEnvironmentSwitcher();
        GatewayEnvironment environment = config.environment;
        RequestManager manager = requestManager;
        this.engine = (HttpEngine) EngineFactory.create(environment, manager,
                new RequestInterceptor(manager, environmentRegistry), builder.requestInterceptors, cookieJar);
    }

    public final <T> void enqueue(GatewayRequest<T> request, GatewayCallback<T> callback) {
        HttpEngine engine = this.engine;
        RequestTask task = new RequestTask<>(engine, engine.client, engine.environment, engine.requestManager,
                request);
        // Keyed by the request object, and registered before the work is handed off.
        engine.activeTasks.put(request, task);
        // Runs on the engine's executor through ExecutorProxy, which receives the task and the
        // callback; the result reaches the caller only through the callback.
        ExecutorProxy.execute(engine.executor, new com.google.android.exoplayer2.drm.i(task, callback, 9));
    }

    public final <T> GatewayResponse<T> execute(GatewayRequest<T> request) {
        HttpEngine engine = this.engine;
        RequestTask task = new RequestTask<>(engine, engine.client, engine.environment, engine.requestManager,
                request);
        engine.activeTasks.put(request, task);
        // Blocks the calling thread and returns the task's result directly; no callback is
        // involved.
        return task.execute();
    }

    public static final class GatewayBuilder extends BaseBuilder<GatewayBuilder> {
    }

    /**
     * Self-typed builder; the with methods cast this to GatewayBuilder, so calling them on any
     * other subclass throws ClassCastException.
     */
    public abstract static class BaseBuilder<T extends BaseBuilder<T>> {

        public GatewayListener               lifecycleListener;
        public boolean                       logEnabled;
        public CookieJar                     cookieJar;
        /**
         * When true, the constructor skips the unknown-region check.
         */
        public boolean                       regionSet = false;
        public final ArrayList               requestInterceptors = new ArrayList<>();
        public final ArrayList               interceptors = new ArrayList<>();
        public final ArrayList               networkInterceptors = new ArrayList<>();
        public boolean                       httpDnsEnabled;
        public final ArrayList               handlers = new ArrayList<>();
        public final ArrayList               extensions = new ArrayList<>();
        public ClientType                    clientType = ClientType.SHOPEEPAY_APP;
        /**
         * Each timeout starts at 10000 and goes unchanged into the RequestManager builder.
         */
        public int                           connectTimeout = 10000;
        public int                           readTimeout = 10000;
        public int                           writeTimeout = 10000;

        /**
         * clientType defaults to SHOPEEPAY_APP, so this check fails only when it was set to null.
         */
        public final Gateway build() {
            if (clientType == null) {
                throw new IllegalArgumentException("clientType can't be " + clientType);
            }
            return new Gateway(this);
        }

        public final GatewayBuilder withConnectTimeout() {
            TimeUnit unit = TimeUnit.SECONDS;
            connectTimeout = androidx.appcompat.d.n();
            return (GatewayBuilder) this;
        }

        public final GatewayBuilder withReadTimeout() {
            TimeUnit unit = TimeUnit.SECONDS;
            readTimeout = androidx.appcompat.d.n();
            return (GatewayBuilder) this;
        }

        public final GatewayBuilder withWriteTimeout() {
            TimeUnit unit = TimeUnit.SECONDS;
            writeTimeout = androidx.appcompat.d.n();
            return (GatewayBuilder) this;
        }
    }
}

/*
 * Builds and holds one OkHttpClient for the gateway, together with the state that goes with it.
 * The constructor applies options in a fixed order: the optional HTTP DNS hook, cookie jar and
 * event listener, a TLS socket factory with connection specs, millisecond timeouts, a custom
 * hostname verifier, and then the configured interceptors. It then builds the client and, when
 * HTTP DNS is on, hands the built client back to HttpDNS. A cached thread pool and a concurrent
 * map of tasks per request sit beside the client, and removeTag drops a request from that map.
 */
package com.ixbevo.network.gateway.engine;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import com.dalveren.httpdns.HttpDNS;
import com.ixbevo.network.gateway.api.GatewayEnvironment;
import com.ixbevo.network.gateway.api.GatewayRequest;
import com.ixbevo.network.gateway.api.RequestExecutor;
import com.ixbevo.network.gateway.interceptor.impl.LogInterceptor;
import com.ixbevo.network.gateway.certmanager.TrustManagerProvider;
import com.ixbevo.network.gateway.internal.RequestTask;
import com.ixbevo.network.gateway.log.LoggerChain;
import com.ixbevo.network.gateway.manager.RequestInterceptor;
import com.ixbevo.network.gateway.manager.RequestManager;
import com.ixbevo.network.gateway.tls.TlsSocketFactory;
import com.ixbevo.network.gateway.util.GatewayLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.ConnectionSpec;
import okhttp3.CookieJar;
import okhttp3.EventListener;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;

public final class HttpEngine implements Engine {
    public final RequestManager requestManager;
    public final GatewayEnvironment environment;
    public final RequestInterceptor requestInterceptor;
    public final LogInterceptor logInterceptor;
    public final CookieJar cookieJar;
    public final OkHttpClient client;
    /**
     * The tasks under way, by request; a request holds at most one entry.
     */
    public final ConcurrentHashMap<GatewayRequest<?>, RequestTask<?>> activeTasks = new ConcurrentHashMap<>();
    /**
     * Holds the RequestExecutor list given to the constructor and stays empty when that list is
     * null or empty.
     */
    public final ArrayList interceptors = new ArrayList();
    /**
     * A cached pool reuses idle threads and creates new ones on demand with no upper bound, each
     * one named by GatewayThreadFactory.
     */
    public final ExecutorService executor;

    public HttpEngine(GatewayEnvironment environment,
                      @NonNull RequestManager config,
                      List<RequestExecutor> list,
                      RequestInterceptor interceptor,
                      LoggerChain logger,
                      CookieJar cookieJar) {
        this.environment = environment;
        this.requestManager = config;
        this.cookieJar = cookieJar;
        requestInterceptor = interceptor;
        if (list != null && !list.isEmpty()) {
            interceptors.addAll(list);
        }
        // Null when no logger chain is passed, which is what EngineFactory does outside debug
        // mode.
        logInterceptor = logger != null ? new LogInterceptor(logger) : null;
        executor = Executors.newCachedThreadPool(GatewayThreadFactory.INSTANCE);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        GatewayHostnameVerifier verifier = new GatewayHostnameVerifier();

        Context context = config.context;
        boolean isEnable = config.httpDnsEnabled;
        GatewayLogger.info("DefaultProgressEngine", "getHttpDnsEnable flag: " + isEnable);
        // HttpDNS gets the builder before any other option is set and gets the built client after
        // build; both calls depend on the same flag.
        if (isEnable) {
            HttpDNS.getInstance().setBuilder(builder, false);
        }
        if (cookieJar != null) {
            builder.cookieJar(cookieJar);
        }
        EventListener.Factory factory = config.eventListener;
        if (factory != null) {
            builder.eventListenerFactory(factory);
        }

        String[] protocols = TlsSocketFactory.TLS_PROTOCOLS;
        try {
            SSLSocketFactory socketFactory;
            // Before API 22 TLS 1.2 has to be enabled on the sockets explicitly
            if (Build.VERSION.SDK_INT < 22) {
                SSLContext context2 = SSLContext.getInstance("TLSv1.2");
                TlsSocketFactory.initContext(context2);
                socketFactory = new TlsSocketFactory(context2.getSocketFactory());
            } else {
                SSLContext context2 = SSLContext.getInstance("TLS");
                TlsSocketFactory.initContext(context2);
                socketFactory = context2.getSocketFactory();
            }
            // OkHttp needs the trust manager the socket factory's context was initialised with.
            builder.sslSocketFactory(socketFactory, TrustManagerProvider.Holder.INSTANCE.trustManager);
            ConnectionSpec connectionSpec = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                    .tlsVersions(TlsVersion.TLS_1_2)
                    .build();
            // The specs are tried in order: TLS 1.2-only modern suites first, then the compatible
            // TLS spec. CLEARTEXT is included because OkHttp refuses plain http URLs without it.
            ArrayList connectionSpecs = new ArrayList();
            connectionSpecs.add(connectionSpec);
            connectionSpecs.add(ConnectionSpec.COMPATIBLE_TLS);
            connectionSpecs.add(ConnectionSpec.CLEARTEXT);
            builder.connectionSpecs(connectionSpecs);
        } catch (Exception exception2) {
            GatewayLogger.error("OkHttpTLSCompat", "Error while setting TLS 1.2");
        }

        // The three timeouts are read from RequestManager as milliseconds, so a value of 15000
        // means 15 seconds.
        OkHttpClient.Builder builder2 = builder.connectTimeout(config.connectTimeout, TimeUnit.MILLISECONDS).readTimeout(config.readTimeout, TimeUnit.MILLISECONDS).writeTimeout(config.writeTimeout, TimeUnit.MILLISECONDS);
        builder2.hostnameVerifier(verifier);
        // Each element is cast to Interceptor and added in list order as an application
        // interceptor; an element of another type throws ClassCastException and aborts
        // construction.
        List list2 = config.interceptors;
        if (list2 != null) {
            Iterator iterator = list2.iterator();
            while (iterator.hasNext()) {
                builder2.addInterceptor((Interceptor) iterator.next());
            }
        }
        OkHttpClient client2 = builder2.build();
        if (config.httpDnsEnabled) {
            HttpDNS.getInstance().setOkHttpClient(client2);
        }
        client = client2;
    }

    /**
     * Drops the request's task entry; an absent key is ignored, while a null request makes
     * ConcurrentHashMap throw NullPointerException.
     */
    public final void removeTag(GatewayRequest<?> request) {
        activeTasks.remove(request);
    }
}

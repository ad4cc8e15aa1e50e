/*
 * Holds the SSL settings, an optional proxy and one AsyncTaskExecutor for outgoing requests, and
 * wraps a URL or a prebuilt Request2 in a TaskHandle that is handed this client, so each task is
 * tied to the configuration stored here. Static helpers report whether an active network is
 * available, taking the app context from RiskTokenManager2 and routing the lookup through
 * ConnectivityManagerProxy when BinderHook is enabled.
 */
package com.dalveren.shpssdk.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dalveren.app.asm.binder.BinderHook;
import com.dalveren.app.asm.binder.ConnectivityManagerProxy;
import com.dalveren.shpssdk.codec.StringCodec;
import com.dalveren.shpssdk.device.RiskTokenManager2;
import com.dalveren.shpssdk.network.http.AsyncTaskExecutor;
import com.dalveren.shpssdk.engine.task.executor.Task2;
import com.dalveren.shpssdk.engine.task.executor.TaskHandle;
import com.dalveren.shpssdk.core.net.ssl.SslConfig;
import com.dalveren.shpssdk.network.Request2;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.HashMap;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLSocketFactory;

public final class HttpClient {
    private final AsyncTaskExecutor executor;
    private final SslConfig sslConfig;
    /**
     * Null until either setProxy overload runs, so getProxy returns null before then.
     */
    private Proxy proxy;

    public HttpClient() {
        this.sslConfig = new SslConfig();
        this.executor = new AsyncTaskExecutor();
    }

    // 启用时通过代理获取当前网络信息
    public static NetworkInfo getActiveNetworkInfo(ConnectivityManager manager) {
        if (BinderHook.isEnabled()) {
            return ConnectivityManagerProxy.getInstance().getActiveNetworkInfo(manager);
        }
        // Android returns null here when no network is active, and isNetworkAvailable turns that
        // into false.
        return manager.getActiveNetworkInfo();
    }

    // 有意不输出堆栈
    public static void printStackTrace(Throwable e) {
    }

    /**
     * Gives false when no app context is registered, when no active network is reported, or when
     * any step throws; otherwise it gives NetworkInfo.isAvailable().
     */
    public static boolean isNetworkAvailable() {
        Context context = RiskTokenManager2.getInstance().getAppContext();
        if (context == null) {
            return false;
        }
        try {
            ConnectivityManager cm =
                    (ConnectivityManager) context
                            .getSystemService(StringCodec.decryptHex("151818181014011C011F030F", "vwvvuwuuw"));
            NetworkInfo netInfo = getActiveNetworkInfo(cm);
            if (netInfo != null) {
                return netInfo.isAvailable();
            }

        } catch (Throwable t) {
            // The handler prints nothing, so a failure shows up only as the false result.
            printStackTrace(t);
        }


        return false;
    }

    private Request2 buildRequest(String url) {
        Request2.Builder builder = new Request2.Builder().url(url);
        return builder.build();
    }

    public Proxy getProxy() {
        return proxy;
    }

    public Task2 newTask(String url) {
        Request2 req = buildRequest(url);
        Task2 task = new TaskHandle(this, req);

        return task;
    }

    public SSLSocketFactory getSslSocketFactory() {
        return sslConfig.getSocketFactory();
    }

    public void setProxy(String host, int port) {
        // InetSocketAddress tries to resolve the host right away, and a port outside 0 to 65535
        // throws IllegalArgumentException.
        proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(host, port));
    }

    public HttpClient setSocketFactory(SSLSocketFactory sslSocketFactory) {
        sslConfig.setSocketFactory(sslSocketFactory);
        return this;
    }

    public void setProxy(Proxy proxy) {
        this.proxy = proxy;
    }

    public Task2 newTask(Request2 req) {
        return new TaskHandle(this, req);
    }

    /**
     * RequestManager.configureHeaders passes a null certChain here, and the method returns this so
     * calls can be chained.
     */
    public HttpClient configure(HashMap<String, String> headerMap, KeyManager[] certChain) {
        sslConfig.init(headerMap, certChain);
        return this;
    }

    public AsyncTaskExecutor getExecutor() {
        return executor;
    }
}

/*
 * A single runnable makes sure a shared OkHttp client exists and then clears the server config's
 * refreshing flag. When HttpClient.defaultClient is null, it builds a client with HttpDNS hostname
 * verification, HttpDnsResolver lookups and an HttpDnsInterceptor, then publishes it there.
 * ServerConfigBase.loadConfig submits this task to HttpDnsManager.executor.
 */
package com.dalveren.httpdns.dns;

import android.os.Looper;

import com.dalveren.httpdns.HttpDnsManager;
import com.dalveren.httpdns.HttpDnsResolver;
import com.dalveren.httpdns.network.HttpClient;
import com.dalveren.httpdns.network.HttpDnsHostnameVerifier;
import com.dalveren.httpdns.network.HttpDnsInterceptor;
import com.dalveren.monitor.trace.TraceLogger;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * <p>
 * 请求配置任务实现类，用于从服务器获取HTTPDNS配置
 * </p>
 */
public final class RequestConfigTask implements Runnable {

    /**
     * The instance that ServerConfigBase.loadConfig hands to the executor.
     */
    public static final RequestConfigTask instance = new RequestConfigTask();

    @Override
    public void run() {
        // Trace begin and end are recorded only when this runs on the main looper; on executor
        // threads no trace is written.
        boolean isMainThread = Looper.getMainLooper() == Looper.myLooper();
        if (isMainThread) {
            TraceLogger.begin("run", "com/dalveren/httpdns/dns/DefaultConfig$requestConfig$1", "runnable");
        }
        //初始化httpclient。
        if (HttpClient.defaultClient == null) {
            // A client is built only while none is published; later runs reuse the existing one
            // and go straight to clearing the flag.
            OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
            builder.readTimeout(10, TimeUnit.SECONDS);
            builder.connectTimeout(10, TimeUnit.SECONDS);
            builder.hostnameVerifier(new HttpDnsHostnameVerifier());
            builder.dns(new HttpDnsResolver());
            boolean isAdded = false;
            //避免重复添加interceptor
            List<Interceptor> defaultInterceptors = builder.interceptors();
            for (Interceptor radonInterceptor : defaultInterceptors) {
                if (radonInterceptor instanceof HttpDnsInterceptor) {
                    isAdded = true;
                    break;
                }
            }
            // The interceptor is added only if the builder holds none of that type, so it appears
            // once in the chain.
            if (!isAdded) {
                builder.addInterceptor(new HttpDnsInterceptor());
            }
            OkHttpClient httpClient = builder.build();
            // Once the client is published, canRequest no longer fails its client check.
            HttpClient.defaultClient = httpClient;
        }
        //请求
        HttpDnsManager.INSTANCE.getServerConfig().setRefreshing(false);
        // Closes the trace opened above, under the same main-thread condition.
        if (isMainThread) {
            TraceLogger.end("run", "com/dalveren/httpdns/dns/DefaultConfig$requestConfig$1", "runnable");
        }
    }
}

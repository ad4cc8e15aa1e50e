/*
 * Wraps one Request as a Runnable, with the connection chosen once in the constructor by URL
 * prefix. run hands the stored callback to that fetcher on whatever thread executes it.
 * executeFetch gets a response synchronously from the same fetcher. Two instances are equal when
 * their request URLs match, ignoring case.
 */
package com.dalveren.shpssdk.engine.task.executor;

import android.os.Looper;

import com.dalveren.monitor.trace.TraceLogger;
import com.dalveren.shpssdk.codec.StringCodec;
import com.dalveren.shpssdk.net.ssl.PlainHttpConnection;
import com.dalveren.shpssdk.net.ssl.Fetcher;
import com.dalveren.shpssdk.net.ssl.HttpsConnection;
import com.dalveren.shpssdk.network.http.HttpResponse;
import com.dalveren.shpssdk.network.HttpClient;
import com.dalveren.shpssdk.network.request.Request;

import java.io.IOException;

public class FetchRunnable implements Runnable {
    private final Request request;
    private final Fetcher fetcher;
    private final Callback2 callback;

    public FetchRunnable(HttpClient taskManager, Request request, Callback2 callback, ProgressListener progressListener) {
        super();
        this.callback = callback;
        this.request = request;
        // The choice lasts for the life of this runnable, and the startsWith test is
        // case-sensitive. Any URL that does not start with the string StringCodec.decryptHex
        // returns gets PlainHttpConnection.
        this.fetcher = request.getUrl().startsWith(StringCodec.decryptHex("1E03010505","vwuuvwwww")) ?
                new HttpsConnection(taskManager, request, progressListener) :
                new PlainHttpConnection(taskManager, request, progressListener);
    }

    @Override
    public boolean equals(Object other) {
        // Any argument that is not a FetchRunnable, including null, falls back to the identity
        // comparison of Object.equals.
        return other != null && (other instanceof FetchRunnable) ?
                this.request.getUrl().equalsIgnoreCase(((FetchRunnable) other).getRequest().getUrl()) : super.equals(other);
    }

    @Override
    public void run() {
        String traceClass = "com/dalveren/shpssdk/wuwwvuuuw/wwwuuwuuv/wwvwuvvuv/vvvuwuuwu";
        // Tracing is only recorded when running on the main thread
        boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
        if(onMainThread) {
            TraceLogger.methodStart("run", traceClass, "runnable");
        }

        this.fetcher.fetch(this.callback);

        if(onMainThread) {
            TraceLogger.methodEnd("run", traceClass, "runnable");
        }
    }

    public Request getRequest() {
        return this.request;
    }

    public HttpResponse executeFetch() throws IOException {
        return this.fetcher.fetchSync();
    }

    public Fetcher getFetcher() {
        return this.fetcher;
    }
}

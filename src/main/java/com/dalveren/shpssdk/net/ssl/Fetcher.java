package com.dalveren.shpssdk.net.ssl;

import com.dalveren.shpssdk.engine.task.executor.Callback2;
import com.dalveren.shpssdk.network.HttpClient;
import com.dalveren.shpssdk.network.http.HttpResponse;
import com.dalveren.shpssdk.network.request.Request;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLConnection;

/**
 * One exchange over a URL connection. The steps run in this order: onPrepare, open and configure
 * the connection, onConnected, send the body (POST only) and close the request stream, open the
 * response stream into {@link #context}, read the response, onComplete.
 */
public abstract class Fetcher {

    public static final class Method {
        public static final String GET = "GET";
        public static final String POST = "POST";
    }

    protected final HttpClient tracer;
    protected final Request options;
    protected DataOutputStream outputStream;
    /** The response body stream, once the request is sent. */
    protected InputStream context;

    public Fetcher(HttpClient tracer, Request options) {
        this.tracer = tracer;
        this.options = options;
    }

    public abstract void onPrepare();

    public abstract void configure(URLConnection conn, String method) throws ProtocolException;

    public abstract void onConnected();

    public abstract void sendRequest() throws IOException;

    public abstract void writeBody() throws IOException;

    public abstract void closeRequest();

    public abstract void readResponse(Callback2 callback) throws IOException;

    public abstract HttpResponse getResponse() throws IOException;

    public abstract void disconnect();

    public abstract void onComplete();

    public static String toHeaderValue(long value) {
        return String.valueOf(value);
    }

    private void exchange() throws IOException {
        onPrepare();
        URL url = new URL(options.getUrl());
        Proxy proxy = tracer == null ? null : tracer.getProxy();
        URLConnection conn = proxy == null ? url.openConnection() : url.openConnection(proxy);
        String method = options.getMethod() == null ? Method.GET : options.getMethod();
        configure(conn, method);
        onConnected();
        if (Method.POST.equals(method)) {
            sendRequest();
            closeRequest();
        }
        try {
            context = conn.getInputStream();
        } catch (IOException e) {
            if (!(conn instanceof HttpURLConnection) || ((HttpURLConnection) conn).getErrorStream() == null) {
                throw e;
            }
            context = ((HttpURLConnection) conn).getErrorStream();
        }
    }

    /** Failures go to the callback's onFailure, and the connection is dropped. */
    public void fetch(Callback2 callback) {
        try {
            exchange();
            readResponse(callback);
            onComplete();
        } catch (Exception e) {
            disconnect();
            if (callback != null) {
                callback.onFailure(e);
            }
        }
    }

    public HttpResponse fetchSync() throws IOException {
        try {
            exchange();
            HttpResponse response = getResponse();
            onComplete();
            return response;
        } catch (IOException | RuntimeException e) {
            disconnect();
            throw e;
        }
    }
}

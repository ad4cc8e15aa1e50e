/*
 * Runs one HTTPS request on an HttpsURLConnection for the Fetcher base class, using the options,
 * context and outputStream fields it inherits from there. configure must be called first, because
 * it stores the connection that writeBody, readResponse and getResponse then use; sendRequest only
 * forwards to writeBody. The status code, header map, content length and options identifier are
 * packed into an HttpResponse, which is either returned or handed to a Callback2. The hooks
 * onConnected, onPrepare and onComplete do nothing here.
 */
package com.dalveren.shpssdk.net.ssl;

import com.dalveren.shpssdk.codec.StringCodec;
import com.dalveren.shpssdk.network.HttpClient;
import com.dalveren.shpssdk.network.http.HttpResponse;
import com.dalveren.shpssdk.engine.task.executor.Callback2;
import com.dalveren.shpssdk.engine.task.executor.ProgressListener;
import com.dalveren.shpssdk.net.report.IoUtils;
import com.dalveren.shpssdk.net.report.FormPart;
import com.dalveren.shpssdk.network.request.Request;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.ProtocolException;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class HttpsConnection extends Fetcher {
    /**
     * Set only by configure and null until then, which disconnect tolerates but the write and read
     * methods do not.
     */
    private HttpsURLConnection connection;
    /**
     * Progress listener passed on to the form part while it writes; null when the two-argument
     * constructor is used.
     */
    private ProgressListener body;

    public HttpsConnection(HttpClient tracer, Request request) {
        super(tracer, request);
    }

    public HttpsConnection(HttpClient tracer, Request request, ProgressListener body) {
        super(tracer, request);
        this.body = body;
    }

    @Override
    public void onConnected() {

    }

    @Override
    public void configure(URLConnection conn, String method) throws ProtocolException {
        connection = (HttpsURLConnection) conn;
        // Replaces the default SSL socket factory for this connection only, using the factory held
        // by SocketFactoryHolder.
        connection.setSSLSocketFactory(SocketFactoryHolder.getSocketFactory());
        connection.setRequestMethod(method);
        connection.setUseCaches(true);
        // One timeout value from the options serves both the connect and the read phase, in
        // milliseconds as HttpURLConnection expects.
        connection.setConnectTimeout(options.getTimeout());
        connection.setReadTimeout(options.getTimeout());
        // Adds three request headers whose names, and the first and third values, come from
        // StringCodec.decryptHex with a hex string and a key; the second value is the options
        // identifier.
        connection.setRequestProperty(StringCodec.decryptHex("3416161307035B3A141B1200171012", "uuuvwwvvu"),
            StringCodec.decryptHex("0C1F5A3638", "vwwuvuuvu"));
        connection.setRequestProperty(StringCodec.decryptHex("341D1404061202", "wuuvuwvuu"), options.getIdentifier());
        connection.setRequestProperty(StringCodec.decryptHex("36181B181315031F181B", "uwuvvvwvw"),
            StringCodec.decryptHex("3D1010065A34191F0013", "vuuvwuuvv"));
        if (options.skipHostnameVerification()) {
            connection.setHostnameVerifier((hostname, session) -> verifyHostname(hostname, session));
        }
    }

    // checks the host name with the platform's default verifier; only installed when the options ask for it
    private static boolean verifyHostname(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }

    @Override
    public void writeBody() throws IOException {
        // Output must be enabled and the size header set before getOutputStream opens the
        // connection, since an opened HttpURLConnection rejects new request properties and refuses
        // an output stream while output is off.
        connection.setDoOutput(true);
        String key;
        key = StringCodec.decryptHex("3418180312190358210E0713", "wwvwwwwuu");
        connection.setRequestProperty(key, toHeaderValue(options.getBodySize()));
        this.outputStream = new DataOutputStream(connection.getOutputStream());
        // The local body is the form part from options and shadows the listener field, so
        // this.body below is the ProgressListener; with no form part nothing is written to the
        // opened stream.
        FormPart body = options.getBody();
        if (body != null) {
            body.setStream(this.outputStream);
            body.writeBody(this.body);
        }
    }

    @Override
    public void closeRequest() {
        IoUtils.close(outputStream, context);
    }

    @Override
    public void onPrepare() {

    }

    @Override
    public void readResponse(Callback2 callback) throws IOException {
        // A failure while reading header fields is swallowed and leaves headers null in the
        // HttpResponse, while getResponseCode below can still throw IOException to the caller, in
        // which case the callback is never reached.
        Map<String, List<String>> headers = null;
        try {
            headers = connection.getHeaderFields();
        } catch (Throwable e) {
            // header fields are optional; continue without them
        }
        // getContentLength yields -1 when the server sends no length.
        HttpResponse response = new HttpResponse(connection.getResponseCode(),
            context,
            headers,
            options.getIdentifier(),
            connection.getContentLength());
        callback.onSuccess(response);
    }

    /**
     * Builds the same HttpResponse as readResponse, returned directly instead of passed to a
     * callback.
     */
    @Override
    public HttpResponse getResponse() throws IOException {
        Map<String, List<String>> headers = null;
        try {
            headers = connection.getHeaderFields();
        } catch (Throwable e) {
            // header fields are optional; continue without them
        }
        return new HttpResponse(connection.getResponseCode(),
            context,
            headers,
            options.getIdentifier(),
            connection.getContentLength());
    }

    @Override
    public void disconnect() {
        // Guards against disconnect being called before configure has stored a connection.
        if (connection != null) {
            connection.disconnect();
        }
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void sendRequest() throws IOException {
        writeBody();
    }
}

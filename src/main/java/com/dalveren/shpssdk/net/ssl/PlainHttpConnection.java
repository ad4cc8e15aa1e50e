/*
 * Runs one HTTP request on a plain HttpURLConnection, with the same steps as the HTTPS variant but
 * without a custom socket factory or hostname verifier. configure stores the connection and must
 * run before writeBody, readResponse or getResponse; sendRequest just calls writeBody. The status
 * code, header map, content length and options identifier are returned as an HttpResponse or
 * passed to a Callback2, and the three hook methods are empty.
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
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

public class PlainHttpConnection extends Fetcher {
    // plain web connection
    private HttpURLConnection connection;
    /**
     * Listener handed to the form part during writing; null when the two-argument constructor is
     * used.
     */
    private ProgressListener body;

    public PlainHttpConnection(HttpClient tracer, Request request) {
        super(tracer, request);
    }

    public PlainHttpConnection(HttpClient tracer, Request request, ProgressListener body) {
        super(tracer, request);
        this.body = body;
    }

    @Override
    public void onConnected() {

    }

    @Override
    public void configure(URLConnection conn, String method) throws ProtocolException {
        connection = (HttpURLConnection) conn;
        connection.setRequestMethod(method);
        connection.setUseCaches(true);
        connection.setConnectTimeout(options.getTimeout());
        connection.setReadTimeout(options.getTimeout());
        // Streams the body in chunks of 1024 bytes instead of buffering it all to learn its
        // length; this has to be set before the connection opens.
        connection.setChunkedStreamingMode(1024);
        // Adds three request headers whose names, and the first and third values, come from
        // StringCodec.decryptHex; the second value is the options identifier.
        connection.setRequestProperty(StringCodec.decryptHex("3415141206035B39171B1102161112", "uvwwvwvuv"),
            StringCodec.decryptHex("0F1F5B3639", "uwvuwwvuv"));
        connection.setRequestProperty(StringCodec.decryptHex("351D1407041203", "vuuuwwwuw"), options.getIdentifier());
        connection.setRequestProperty(StringCodec.decryptHex("3619191B1214011F181B", "uvwuwwuvw"),
            StringCodec.decryptHex("3D13100558341B1F0113", "vvuuuuwvw"));
    }

    @Override
    public void writeBody() throws IOException {
        // Output has to be enabled and the size header set before getOutputStream, because after
        // the connection opens HttpURLConnection accepts no new request properties and gives no
        // output stream while output is off.
        connection.setDoOutput(true);
        String key;
        key = StringCodec.decryptHex("341A1B021018015B210E0510", "wuuvuvuvu");
        connection.setRequestProperty(key, toHeaderValue(options.getBodySize()));
        this.outputStream = new DataOutputStream(connection.getOutputStream());
        // This local body shadows the listener field, so this.body below means the
        // ProgressListener; without a form part nothing is written to the stream.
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
        // Header read failures are swallowed and headers stay null, but getResponseCode can still
        // throw IOException, and then callback.onSuccess is never called.
        Map<String, List<String>> headers = null;
        try {
            headers = connection.getHeaderFields();
        } catch (Throwable e) {
            // header fields are optional; continue without them
        }
        HttpResponse response = new HttpResponse(connection.getResponseCode(),
            context,
            headers,
            options.getIdentifier(),
            connection.getContentLength());
        callback.onSuccess(response);
    }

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
        // Guards against disconnect before configure has stored a connection.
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

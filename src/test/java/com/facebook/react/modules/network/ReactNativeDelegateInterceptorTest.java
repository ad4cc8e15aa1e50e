package com.facebook.react.modules.network;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ReactNativeDelegateInterceptorTest {
    private HttpServer server;
    private String url;

    private final Interceptor delegate = chain -> new Response.Builder()
            .request(chain.request())
            .protocol(Protocol.HTTP_1_1)
            .code(200)
            .message("OK")
            .body(ResponseBody.create("delegate", MediaType.get("text/plain")))
            .build();

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "network".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/api";
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private String fetch(ReactNativeDelegateInterceptor interceptor) throws Exception {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(interceptor).build();
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            return response.body().string();
        }
    }

    @Test
    public void enabledRequestGoesToTheDelegate() throws Exception {
        assertEquals("delegate", fetch(new ReactNativeDelegateInterceptor(request -> true, delegate)));
    }

    @Test
    public void disabledRequestOrMissingDelegateProceedsOnTheChain() throws Exception {
        assertEquals("network", fetch(new ReactNativeDelegateInterceptor(request -> false, delegate)));
        assertEquals("network", fetch(new ReactNativeDelegateInterceptor(request -> true)));
    }
}

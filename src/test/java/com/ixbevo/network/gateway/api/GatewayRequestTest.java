package com.ixbevo.network.gateway.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.util.Collections;

import org.junit.Test;

public class GatewayRequestTest {

    private static GatewayRequest.Builder<String> post(String path) {
        GatewayRequest.Builder<String> builder = new GatewayRequest.Builder<>();
        builder.path = path;
        builder.responseType = String.class;
        return builder;
    }

    @Test
    public void buildsPostWithBody() {
        GatewayRequest.Builder<String> builder = post("/user/v1/x");
        Object body = new Object();
        builder.body = body;
        GatewayRequest<String> request = builder.build();
        assertEquals("POST", request.method);
        assertSame(body, request.body);
        assertEquals(GatewayApiType.NO_INTERCEPT, request.interceptMode);
    }

    @Test
    public void rejectsBodyOnGetAndHead() {
        for (String method : new String[]{"GET", "HEAD"}) {
            GatewayRequest.Builder<String> builder = post("/user/v1/x");
            builder.method = method;
            builder.body = "b";
            try {
                builder.build();
                fail(method + " with a body was accepted");
            } catch (IllegalArgumentException expected) {
                assertEquals("method " + method + " must not have a request body.", expected.getMessage());
            }
        }
    }

    @Test(expected = IllegalArgumentException.class)
    public void rejectsRelativePath() {
        post("user/v1/x").build();
    }

    @Test(expected = IllegalArgumentException.class)
    public void rejectsUrlWithoutScheme() {
        GatewayRequest.Builder<String> builder = post(null);
        builder.url = "example.org/x";
        builder.build();
    }

    @Test(expected = NullPointerException.class)
    public void requiresResponseType() {
        GatewayRequest.Builder<String> builder = post("/x");
        builder.responseType = null;
        builder.build();
    }

    @Test
    public void copyDropsEmptyMapsAndNullHeadersKeepOld() {
        GatewayRequest.Builder<String> builder = post("/x");
        builder.headers(Collections.singletonMap("a", "1"));
        builder.headers(null);
        builder.queryParams = new java.util.HashMap<>();
        GatewayRequest<String> request = builder.build();
        assertEquals("1", request.headers.get("a"));
        GatewayRequest.Builder<String> copy = new GatewayRequest.Builder<>(request);
        assertNull(copy.queryParams);
        assertEquals(Collections.singletonMap("a", "1"), copy.headers);
    }
}

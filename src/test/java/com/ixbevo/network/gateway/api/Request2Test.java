package com.ixbevo.network.gateway.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.util.Collections;

import org.junit.Test;

public class Request2Test {

    private static Request2.Builder<String> post(String path) {
        Request2.Builder<String> builder = new Request2.Builder<>();
        builder.path = path;
        builder.responseType = String.class;
        return builder;
    }

    @Test
    public void buildsPostWithBody() {
        Request2.Builder<String> builder = post("/user/v1/x");
        Object body = new Object();
        builder.body = body;
        Request2<String> request = builder.build();
        assertEquals("POST", request.method);
        assertSame(body, request.body);
        assertEquals(GatewayApiType.NO_INTERCEPT, request.interceptMode);
    }

    @Test
    public void rejectsBodyOnGetAndHead() {
        for (String method : new String[]{"GET", "HEAD"}) {
            Request2.Builder<String> builder = post("/user/v1/x");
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
        Request2.Builder<String> builder = post(null);
        builder.url = "example.org/x";
        builder.build();
    }

    @Test(expected = NullPointerException.class)
    public void requiresResponseType() {
        Request2.Builder<String> builder = post("/x");
        builder.responseType = null;
        builder.build();
    }

    @Test
    public void copyDropsEmptyMapsAndNullHeadersKeepOld() {
        Request2.Builder<String> builder = post("/x");
        builder.headers(Collections.singletonMap("a", "1"));
        builder.headers(null);
        builder.queryParams = new java.util.HashMap<>();
        Request2<String> request = builder.build();
        assertEquals("1", request.headers.get("a"));
        Request2.Builder<String> copy = new Request2.Builder<>(request);
        assertNull(copy.queryParams);
        assertEquals(Collections.singletonMap("a", "1"), copy.headers);
    }
}

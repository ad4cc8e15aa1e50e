package com.dalveren.app.dynamic.core;

import static org.junit.Assert.assertEquals;

import com.ixbevo.network.gateway.api.GatewayCallback;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

public class PageListCallbackTest {
    @Test
    public void onlyTheFirstResultIsForwardedAndTheWaiterIsReleased() {
        List<String> seen = new ArrayList<>();
        GatewayCallback<String> caller = new GatewayCallback<String>() {
            @Override
            public void onSuccess(String response) {
                seen.add("ok:" + response);
            }

            @Override
            public void onError(int code, String message, String detail) {
                seen.add("error:" + code);
            }
        };
        CountDownLatch latch = new CountDownLatch(1);
        PageListCallback callback = new PageListCallback(new AtomicBoolean(false), caller, latch);

        callback.onError(500, "down", "s1");
        callback.onSuccess("late");

        assertEquals(0, latch.getCount());
        assertEquals(1, seen.size());
        assertEquals("error:500", seen.get(0));
    }
}

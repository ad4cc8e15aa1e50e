package com.dalveren.addon.coinanimation.bridge.react;

import static org.junit.Assert.assertEquals;

import com.ixbevo.network.gateway.api.GatewayCallback;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

public class DispatchRunnableTest {
    @Test
    public void aPageModuleRequestThatAnsweredInTimeIsNotReportedAgain() {
        List<String> heard = new ArrayList<>();
        GatewayCallback<String> callback = new GatewayCallback<String>() {
            @Override
            public void onSuccess(String response) {
                heard.add(response);
            }

            @Override
            public void onError(int code, String message, String detail) {
                heard.add("error " + code);
            }
        };
        CountDownLatch latch = new CountDownLatch(1);
        AtomicBoolean done = new AtomicBoolean(true);
        latch.countDown();

        new DispatchRunnable(null, latch, done, callback, 1).run();

        assertEquals(0, heard.size());
    }
}

package com.dalveren.app.dynamic.wrapper;

import static org.junit.Assert.assertEquals;

import com.dalveren.dalnezo.auth.auth.model.param.VerifyResult;
import com.ixbevo.dynamic.wrapper.RequestCallback;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class AuthCallbackAdapterTest {
    private final List<String> events = new ArrayList<>();
    private final RequestCallback<String> callback = new RequestCallback<String>() {
        @Override
        public void onError(int code, String message) {
            events.add("error " + code + " " + message);
        }

        @Override
        public void onSuccess(String result) {
            events.add("success " + result);
        }
    };

    @Test
    public void verifiedResultHandsOnItsSecureToken() {
        VerifyResult result = new VerifyResult();
        result.secureToken = "tok";
        new AuthCallbackAdapter(callback).onSuccess(result);
        new AuthCallbackAdapter(callback).onSuccess(null);

        assertEquals("success tok", events.get(0));
        assertEquals("success ", events.get(1));
    }

    @Test
    public void errorPassesCodeAndMessageOnly() {
        new AuthCallbackAdapter(callback).onError(7, 3, "denied", "debug");

        assertEquals("error 7 denied", events.get(0));
    }
}

package com.dalveren.dalnezo.auth.password.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalveren.dalnezo.auth.password.model.param.GenCaptchaResponse;
import com.ixbevo.network.gateway.api.GatewayCallback;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class GenCaptchaMainThreadCallbackTest {

    private final List<Object> seen = new ArrayList<>();

    private final GatewayCallback<GenCaptchaResponse> caller = new GatewayCallback<GenCaptchaResponse>() {
        @Override
        public void onSuccess(GenCaptchaResponse response) {
            seen.add(response);
        }

        @Override
        public void onError(int code, String message, String detail) {
            seen.add(code + "/" + message + "/" + detail);
        }
    };

    @Test
    public void theCaptchaReachesTheCallerOnTheMainThreadOnly() {
        GenCaptchaResponse response = new GenCaptchaResponse();
        new GenCaptchaMainThreadCallback(new MainThreadHandler(), caller).onSuccess(response);
        assertTrue(seen.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, seen.size());
        assertEquals(response, seen.get(0));
    }

    @Test
    public void anErrorKeepsItsCodeMessageAndRequestId() {
        new GenCaptchaMainThreadCallback(new MainThreadHandler(), caller).onError(7, "busy", "req-1");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("7/busy/req-1", seen.get(0));
    }
}

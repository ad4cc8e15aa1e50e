package com.dalveren.dalnezo.auth.password.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Looper;

import com.dalveren.dalnezo.auth.password.model.param.SetPinResponse;
import com.ixbevo.network.gateway.api.GatewayCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class PostingSetPinCallbackTest {

    static final class Capture implements GatewayCallback<Object> {
        Object data;
        String error;

        @Override public void onSuccess(Object data) { this.data = data; }
        @Override public void onError(int code, String message, String body) { error = code + " " + message + " " + body; }
    }

    @Test
    public void gatewayResultsArePostedToTheMainThreadHandler() {
        Capture capture = new Capture();
        PostingSetPinCallback callback = new PostingSetPinCallback(new MainThreadHandler(), capture);
        SetPinResponse response = new SetPinResponse();

        callback.onSuccess(response);
        callback.onError(102002, "pin exists", "req-1");
        assertNull(capture.data);
        assertNull(capture.error);

        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertSame(response, capture.data);
        assertEquals("102002 pin exists req-1", capture.error);
    }

    @Test(expected = ClassCastException.class)
    public void aResponseOfAnotherTypeThrowsAtOnce() {
        new PostingSetPinCallback(new MainThreadHandler(), new Capture()).onSuccess("not a response");
    }
}

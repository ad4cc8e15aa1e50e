package com.dalveren.addon.share.bridge.react;

import static com.dalveren.react.sdk.bridge.modules.base.RecordingPromise.next;
import static org.junit.Assert.assertEquals;

import com.dalveren.react.sdk.bridge.modules.base.RecordingPromise;
import com.ixbevo.network.gateway.api.GatewayCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;

import org.junit.Test;

public class ShareRunnableTest {

    @Test
    public void moduleAnswerResolvesThePromiseWithCodeAndMessage() throws Exception {
        BlockingQueue<String> js = RecordingPromise.queue();

        new ShareRunnable("shared", null, 0, new RecordingPromise(js)).run();
        new ShareRunnable("cancelled", null, 3, new RecordingPromise(js)).run();

        assertEquals("resolve:{\"error\":0,\"data\":\"shared\",\"errorMessage\":\"\"}", next(js));
        assertEquals("resolve:{\"error\":3,\"errorMessage\":\"cancelled\"}", next(js));
    }

    @Test
    public void gatewayAnswerGoesToTheCallbackAsAnError() {
        List<String> heard = new ArrayList<>();
        GatewayCallback<String> callback = new GatewayCallback<String>() {
            @Override
            public void onSuccess(String response) {
                heard.add("success");
            }

            @Override
            public void onError(int code, String message, String detail) {
                heard.add(code + "/" + message + "/" + detail);
            }
        };

        new ShareRunnable(callback, 9, "denied", "trace-1").run();

        assertEquals("[9/denied/trace-1]", heard.toString());
    }
}

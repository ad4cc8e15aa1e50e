package com.dalveren.web.sdk.bridge.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BridgeHandlerTest {

    /** Echoes the request later, through the promise taken for the call. */
    private static final class EchoHandler extends BridgeHandler<String, String> {
        WebPromise<String> pending;

        EchoHandler(Context context) {
            super(context, String.class, String.class);
        }

        @Override
        public String getModuleName() {
            return "echo";
        }

        @Override
        public void onBridgeCalled(String request) {
            pending = getWebPromise();
        }
    }

    @Test
    public void answerReachesThePageUnderTheCallersCallbackId() {
        Context context = RuntimeEnvironment.getApplication();
        WebView webView = new WebView(context);
        EchoHandler handler = new EchoHandler(context);
        handler.onAttachView(webView, new BridgeCallback());

        handler.onBridgeCalled("cb_1", "first");
        WebPromise<String> first = handler.pending;
        handler.onBridgeCalled("cb_2", "second");
        first.resolve("answer");

        String js = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("javascript:WebViewJavascriptBridge._handleMessageFromNative("));
        assertTrue(js, js.contains("\"responseId\":\"cb_1\"") && js.contains("\"responseData\":\"answer\""));
    }

    @Test
    public void callWithoutCallbackIdGetsNoPromiseAndNoAnswer() {
        Context context = RuntimeEnvironment.getApplication();
        RecordingBridgeCallback page = new RecordingBridgeCallback();
        EchoHandler handler = new EchoHandler(context);
        handler.onAttachView(new WebView(context), page);

        handler.onBridgeCalled(null, "x");
        handler.sendResponse("ignored");

        assertNull(handler.pending);
        assertEquals(0, page.messages.size());
    }
}

package com.dalveren.web.sdk.bridge.internal;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.google.gson.Gson;

/**
 * The channel from native handlers back to the web page. Subclasses log the traffic; send
 * delivers a message to the page's JavaScript bridge on the main thread.
 */
public class BridgeCallback {
    public static final String JS_HANDLE_MESSAGE = "javascript:WebViewJavascriptBridge._handleMessageFromNative(%s);";

    private static final Gson GSON = new Gson();

    public void logRequest(BridgeMessage message) {
    }

    public void logResponse(String responseId, Object responseData) {
    }

    public void send(final WebView webView, BridgeMessage message) {
        if (message.getResponseId() != null) {
            logResponse(message.getResponseId(), message.getResponseData());
        }
        if (webView == null) {
            return;
        }
        // The JSON is itself a JavaScript object literal, so it is passed as is.
        final String script = String.format(JS_HANDLE_MESSAGE, GSON.toJson(message));
        if (Looper.myLooper() == Looper.getMainLooper()) {
            webView.evaluateJavascript(script, null);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> webView.evaluateJavascript(script, null));
        }
    }
}

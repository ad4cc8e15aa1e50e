package com.airbnb.lottie.value;

import com.dalveren.app.ui.webview.BridgeWebView;

/**
 * The answer channel of one web bridge call: the call's callback id (a) and the web view that made
 * it (b). b(result) answers the call; nothing is sent without an id or a web view.
 */
public final class b_2 {
    public final Object a;
    public final Object b;

    public b_2(String callbackId, BridgeWebView webView) {
        this.a = callbackId;
        this.b = webView;
    }

    /** A plain pair (a, b): the TapCash reader's (result, error). */
    public b_2(Object a, Object b) {
        this.a = a;
        this.b = b;
    }

    public void b(Object result) {
        String callbackId = (String) a;
        BridgeWebView webView = (BridgeWebView) b;
        if (callbackId != null && !callbackId.isEmpty() && webView != null) {
            webView.sendResponse(callbackId, result);
        }
    }
}

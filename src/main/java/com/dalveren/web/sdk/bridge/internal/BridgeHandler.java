package com.dalveren.web.sdk.bridge.internal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;

import java.lang.ref.WeakReference;

/**
 * One call the web page can make, under getModuleName(). The bridge parses the request into
 * requestClass and calls onBridgeCalled(callbackId, request); the handler answers with
 * sendResponse or through its webPromise.
 */
public abstract class BridgeHandler<T, R> {
    private final WeakReference<Context> contextRef;
    private final Class<T> requestClass;
    private final Class<R> responseClass;

    private WeakReference<WebView> webViewRef;
    private BridgeCallback bridgeCallback;
    private volatile String callbackId;

    public BridgeHandler(Context context, Class<T> requestClass, Class<R> responseClass) {
        this.contextRef = new WeakReference<>(context);
        this.requestClass = requestClass;
        this.responseClass = responseClass;
    }

    public abstract String getModuleName();

    public abstract void onBridgeCalled(T request);

    /**
     * Entry point for the bridge: remembers the caller's callback id for sendResponse and
     * getWebPromise, then runs the call.
     */
    public final void onBridgeCalled(String callbackId, T request) {
        this.callbackId = callbackId;
        onBridgeCalled(request);
    }

    /**
     * The page's context, held weakly so a handler does not keep a closed page alive; null once
     * it is gone.
     */
    public Context getContext() {
        return contextRef.get();
    }

    public WeakReference<Context> getContextRef() {
        return contextRef;
    }

    public Class<T> getRequestClass() {
        return requestClass;
    }

    public Class<R> getResponseClass() {
        return responseClass;
    }

    public WebView getWebView() {
        return webViewRef == null ? null : webViewRef.get();
    }

    public BridgeCallback getBridgeCallback() {
        return bridgeCallback;
    }

    /**
     * A promise for the current call; null when the page asked for no answer.
     */
    public WebPromise<R> getWebPromise() {
        String id = callbackId;
        return TextUtils.isEmpty(id) ? null : new WebPromise<>(this, id);
    }

    /**
     * Answers the current call.
     */
    public void sendResponse(R data) {
        sendResponse(callbackId, data);
    }

    void sendResponse(String responseId, R data) {
        BridgeCallback callback = bridgeCallback;
        // Without a callback id nobody waits for the answer; without an attached page it has
        // nowhere to go.
        if (TextUtils.isEmpty(responseId) || callback == null) {
            return;
        }
        callback.send(getWebView(), BridgeMessage.forResponse(responseId, data));
    }

    public void onAttachView(WebView webView, BridgeCallback callback) {
        this.webViewRef = new WeakReference<>(webView);
        this.bridgeCallback = callback;
    }

    public void onShowView() {
    }

    public void onHideView() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onDestroy() {
        webViewRef = null;
    }
}

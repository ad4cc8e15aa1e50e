/*
 * Base class for modules that answer requests from a web page carried over an event bus. The
 * constructor fetches the host's component as a BridgeRegistrar and adds itself as an interceptor.
 * The eventListener accepts only WebEvents whose webViewId matches this module's webView. For each
 * match it builds a fresh callback from the event's callbackId and then calls the subclass's
 * handle. Anything handle throws is logged and returned to the page as a failure with code -1.
 * Subclasses reply through callback or sendError, and release drops the view, activity and
 * callback references.
 */
package com.dalveren.app.web.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ixtefen.android.appkit.eventbus.EventListener;
import com.ixtefen.android.appkit.eventbus.EventReceiver;
import com.ixtefen.android.appkit.logging.AppLogger;
import com.google.gson.JsonObject;
import com.dalveren.app.react.protocol.BridgeResult;
import com.dalveren.app.ui.webview.BridgeWebView;
import com.dalveren.app.util.ComponentProvider;
import com.dalveren.app.util.UiEventBus;
import com.dalveren.app.web.WebEvent;

public abstract class WebBridgeModule {

    public BridgeWebView webView;
    public Activity activity;
    /**
     * Replaced on every matching event, so it always refers to the most recent request; sendError
     * and subclasses reply through whatever it holds when they run.
     */
    public com.airbnb.lottie.value.b_2 callback;
    public BridgeRegistrar bridgeComponent;
    public UiEventBus accountManager;

    public WebBridgeModule(Context context) {
        // The context must implement ComponentProvider and its component must be a
        // BridgeRegistrar, otherwise this cast throws ClassCastException during construction.
        bridgeComponent = (BridgeRegistrar) ((ComponentProvider) context).getComponent();
        bridgeComponent.addInterceptor(this);
    }

    /**
     * With webView null, isTargetWebview rejects every event, and with callback null, sendError
     * sends nothing.
     */
    public void release() {
        webView  = null;
        activity = null;
        callback = null;
    }

    public abstract void onDestroy();

    public EventListener eventListener = new EventListener() {
        @Override
        public final void onEvent(EventReceiver eventReceiver) {
            if (isTargetWebview(eventReceiver)) {
                try {
                    // Set before handle runs, so handle and sendError answer this request rather
                    // than an earlier one.
                    callback = new com.airbnb.lottie.value.b_2(((WebEvent) eventReceiver).callbackId, webView);
                    handle(eventReceiver.data);
                } catch (Exception e) {
                    AppLogger.logException(e);
                    // e.getMessage() may be null, so the page can receive a failure with code -1
                    // and no message.
                    com.airbnb.lottie.value.b_2 failedCallback = callback;
                    JsonObject result = BridgeResult.Companion.fail(-1, e.getMessage()).toJson();
                    // report the failure back to the page that sent the request
                    if (!TextUtils.isEmpty((String) failedCallback.a) && result != null) {
                        BridgeWebView target = (BridgeWebView) failedCallback.b;
                        if (target != null) {
                            target.sendResponse((String) failedCallback.a, result);
                        }
                    }
                }
            }
        }
    };

    /**
     * Matching is by the decimal string of the view's hash code: a webView whose hashCode() is
     * 12345 accepts an event whose webViewId is "12345".
     */
    protected boolean isTargetWebview(EventReceiver eventReceiver) {
        return eventReceiver instanceof WebEvent
                && webView != null
                && String.valueOf(webView.hashCode()).equals(((WebEvent) eventReceiver).webViewId);
    }

    /** Called once the web view is set as this module's webView; modules that set up on it override this. */
    public void onHostAttached() {
    }

    /**
     * Receives the event's data field; any exception thrown here is caught by eventListener and
     * reported to the page.
     */
    public abstract void handle(Object rawData);

    /** Answers the current call with an error code and its message; nothing is sent without a callback. */
    public void sendError(int error, String message) {
        // Read once into a local, so a concurrent release cannot null it between the check and the
        // send.
        com.airbnb.lottie.value.b_2 current = callback;
        if (current != null) {
            current.b(BridgeResult.Companion.fail(error, message).toJson());
        }
    }

    public abstract String getBridgeName();

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}

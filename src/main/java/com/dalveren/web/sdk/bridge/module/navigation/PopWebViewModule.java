package com.dalveren.web.sdk.bridge.module.navigation;

import android.content.Context;

import com.dalveren.web.sdk.bridge.internal.BridgeHandler;
import com.dalveren.web.sdk.bridge.protocol.navigation.PopWebViewRequest;

/**
 * The "popWebView" call of a web page; the host page handles the data the page hands back.
 */
public abstract class PopWebViewModule extends BridgeHandler<PopWebViewRequest, Void> {

    public PopWebViewModule(Context context) {
        super(context, PopWebViewRequest.class, Void.class);
    }

    @Override
    public final String getModuleName() {
        return "popWebView";
    }
}

package com.dalveren.web.sdk.bridge.module.navigation;

import android.content.Context;

import com.dalveren.web.sdk.bridge.internal.BridgeHandler;
import com.dalveren.web.sdk.bridge.protocol.navigation.NavigateRequest;

/**
 * The "navigate" call of a web page; the host page decides where the address leads.
 */
public abstract class NavigateModule extends BridgeHandler<NavigateRequest, Void> {

    public NavigateModule(Context context) {
        super(context, NavigateRequest.class, Void.class);
    }

    @Override
    public final String getModuleName() {
        return "navigate";
    }
}

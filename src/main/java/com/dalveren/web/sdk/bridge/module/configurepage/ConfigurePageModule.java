package com.dalveren.web.sdk.bridge.module.configurepage;

import android.content.Context;

import com.dalveren.web.sdk.bridge.internal.BridgeHandler;
import com.dalveren.web.sdk.bridge.protocol.configurepage.ConfigurePageRequest;

/**
 * The "configurePage" call of a web page; the host page applies the settings.
 */
public abstract class ConfigurePageModule extends BridgeHandler<ConfigurePageRequest, Void> {

    public ConfigurePageModule(Context context) {
        super(context, ConfigurePageRequest.class, Void.class);
    }

    @Override
    public final String getModuleName() {
        return "configurePage";
    }
}

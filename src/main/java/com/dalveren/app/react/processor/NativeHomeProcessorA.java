/*
 * Ignores the message body and asks NativeHomeDynamicRefresher to refresh the native home page,
 * exactly as NativeHomeProcessorB does.
 */
package com.dalveren.app.react.processor;

import com.google.gson.JsonElement;
import com.dalveren.app.ui.home.native_home.NativeHomeDynamicRefresher;
import com.dalveren.app.web.processor.BaseWebProcessor;

public final class NativeHomeProcessorA extends BaseWebProcessor {
    @Override
    public final void process(JsonElement body) {
        NativeHomeDynamicRefresher.refreshNativeHome();
    }
}

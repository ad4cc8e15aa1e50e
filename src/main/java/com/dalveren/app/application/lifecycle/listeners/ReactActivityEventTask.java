/*
 * Thread-pool worker that sends one lifecycle event to React Native JavaScript. It takes the
 * owning listener, the activity and an event name at construction. onDoTask checks that
 * ReactManager has a ready host with a current ReactContext, then emits the event through
 * RCTDeviceEventEmitter with a JSON string describing the activity.
 */
package com.dalveren.app.application.lifecycle.listeners;

import android.app.Activity;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.gson.JsonObject;
import com.dalveren.app.react.ReactActivity2;
import com.dalveren.app.react.ReactManager;
import com.dalveren.threadpool.TaskWorker;

import java.util.Objects;

public final class ReactActivityEventTask implements TaskWorker<Object> {
    public final Activity activity;
    public final String eventName;
    public final AppLifecycleListener owner;

    @Override
    public final Object onDoTask() {
        AppLifecycleListener appLifecycleListener = this.owner;
        Activity activity = this.activity;
        String str = this.eventName;
        Objects.requireNonNull(appLifecycleListener);
        // Nothing is emitted when React is not ready or any link from manager to current context
        // is missing; the event is dropped, not queued.
        if (ReactManager.getInstance().ready &&
            ReactManager.getInstance() != null &&
            ReactManager.getInstance().host != null &&
            ReactManager.getInstance().host.getReactInstanceManager() != null &&
            ReactManager.getInstance().host.getReactInstanceManager()
                .getCurrentReactContext() != null) {
            ReactContext reactContext = ReactManager.getInstance().host.getReactInstanceManager()
                .getCurrentReactContext();
            if (reactContext != null) {
                // The payload for a non-React activity is {"isReactNativeActivity":false}; a
                // ReactActivity2 adds its rootTag and moduleName.
                JsonObject jsonObject = new JsonObject();
                boolean isReactActivity = activity instanceof ReactActivity2;
                jsonObject.addProperty("isReactNativeActivity", isReactActivity);
                if (isReactActivity) {
                    ReactActivity2 reactActivity2 = (ReactActivity2) activity;
                    jsonObject.addProperty("rootTag", reactActivity2.getReactTag());
                    jsonObject.addProperty("moduleName", reactActivity2.moduleName);
                }
                // Sent as a JSON string rather than a map, so the JS listener has to parse it.
                reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit(str, jsonObject.toString());
            }
        }
        // Always returns null; the work is the emit side effect.
        return null;
    }

    public ReactActivityEventTask(AppLifecycleListener appLifecycleListener, Activity activity, String str) {
        this.owner = appLifecycleListener;
        this.activity = activity;
        this.eventName = str;
    }
}

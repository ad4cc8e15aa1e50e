package com.dalveren.react.sdk.bridge.modules.base;

import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;

/**
 * A helper module that is told when the host resumes, pauses and is destroyed. Subclasses
 * override the events they act on.
 */
public abstract class ReactBaseLifecycleModule<T extends ReactModuleHelper> extends ReactBaseModule<T>
        implements LifecycleEventListener {
    public ReactBaseLifecycleModule(ReactApplicationContext reactContext) {
        super(reactContext);
        reactContext.addLifecycleEventListener(this);
    }

    @Override
    public void onHostResume() {
    }

    @Override
    public void onHostPause() {
    }

    @Override
    public void onHostDestroy() {
    }
}

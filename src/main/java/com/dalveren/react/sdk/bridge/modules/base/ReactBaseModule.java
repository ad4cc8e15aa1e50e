package com.dalveren.react.sdk.bridge.modules.base;

import android.app.Activity;

import com.dalveren.react.sdk.activity.ReactActivity2;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/**
 * Base for modules whose state lives in a helper, registered on each host activity under
 * getName().
 */
public abstract class ReactBaseModule<T extends ReactModuleHelper> extends ReactContextBaseJavaModule {
    public ReactBaseModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    public abstract T initHelper(ReactActivity2 host);

    /**
     * The current activity when it hosts React content, else null.
     */
    public ReactActivity2 getHost() {
        Activity currentActivity = getCurrentActivity();
        return currentActivity instanceof ReactActivity2 ? (ReactActivity2) currentActivity : null;
    }

    /**
     * Returns 0 when the current activity is no React host.
     */
    public int getReactTag() {
        ReactActivity2 host = getHost();
        return host == null ? 0 : host.getReactTag();
    }

    public boolean isMatchingReactTag(int reactTag) {
        ReactActivity2 host = getHost();
        return host != null && host.getReactTag() == reactTag;
    }

    public T getHelper() {
        return getHelper(true);
    }

    /**
     * Returns null when there is no host, and also when the helper is missing and orCreate is
     * false. Otherwise a missing helper is created and registered on the host, so later calls
     * find it. A null helper from initHelper is not registered.
     */
    @SuppressWarnings("unchecked")
    public T getHelper(boolean orCreate) {
        ReactActivity2 host = getHost();
        if (host == null) {
            return null;
        }
        ReactModuleHelper helper = host.findModule(getName());
        if (helper == null && orCreate) {
            helper = initHelper(host);
            if (helper != null) {
                host.registerModule(getName(), helper);
            }
        }
        return (T) helper;
    }
}

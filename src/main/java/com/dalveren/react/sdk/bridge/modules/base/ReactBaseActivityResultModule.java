package com.dalveren.react.sdk.bridge.modules.base;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.ReactApplicationContext;

/**
 * A helper module that also receives the activity results and new intents of the React context.
 */
public abstract class ReactBaseActivityResultModule<T extends ReactModuleHelper> extends ReactBaseModule<T>
        implements ActivityEventListener {
    public ReactBaseActivityResultModule(ReactApplicationContext reactContext) {
        super(reactContext);
        reactContext.addActivityEventListener(this);
    }

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    @Override
    public final void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public abstract void onNewIntent(Intent intent);
}

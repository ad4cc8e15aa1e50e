/*
 * Exposes showToast to React Native under the module name "GAToast". The call takes the toast as a
 * JSON string, parses it into a ToastMessage and shows it through the provider. It always answers
 * by resolving the promise with a ToastResult map and never rejects it.
 */
package com.dalveren.addon.toast.bridge.react;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.dalveren.addon.toast.ToastProvider;
import com.dalveren.addon.toast.impl.ToastProviderImpl;
import com.dalveren.addon.toast.proto.ToastMessage;
import com.dalveren.addon.toast.proto.ToastResult;
import com.dalveren.navigator.JsonSerializer;
import com.dalveren.addon.common.JsonHelper;

@ReactModule(name = RNToastModule.NAME)
public class RNToastModule extends ReactContextBaseJavaModule {
    public static final String NAME = "GAToast";
    private final ToastProvider mToastProvider;

    public RNToastModule(ReactApplicationContext reactContext, ToastProvider toastProvider) {
        super(reactContext);
        mToastProvider = toastProvider;
    }

    @ReactMethod
    public void showToast(String message, Promise promise) {
        // Prefers the current activity and falls back to the application context; the context is
        // only checked for null here and is not passed to the provider.
        Context context = getCurrentActivity();
        if (context == null) {
            context = getReactApplicationContext().getApplicationContext();
        }

        if (context != null && message != null && !message.isEmpty()) {
            try {
                // Malformed JSON makes Gson throw, and the catch below turns that into a failure
                // reply. For example, {"message":"Saved","iconType":"success"} shows a toast and
                // resolves success, while {"iconType":"success"} skips the toast and resolves
                // failure.
                ToastMessage toastMessage = JsonHelper.gson.fromJson(message, ToastMessage.class);
                if (!TextUtils.isEmpty(toastMessage.getMessage())) {
                    ((ToastProviderImpl) mToastProvider).show(toastMessage);
                    ToastResult result = ToastResult.success();
                    promise.resolve(JsonSerializer.ResultMapper.toWritableMap(result));
                    return;
                }
            } catch (Exception e) {
                printStackTrace(e);
            }
        }

        // Reached when the context or input is missing, when the message is null or empty, or when
        // parsing or showing threw.
        ToastResult result = ToastResult.failure();
        promise.resolve(JsonSerializer.ResultMapper.toWritableMap(result));
    }

    // Stack traces are deliberately not printed.
    public static void printStackTrace(Exception e) {
    }

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }
}

/*
 * React Native module, registered as GAProgress, that lets script show and hide a loading view.
 * initHelper wraps a LoadingViewProxy for the react activity in a ProgressReactHelper, and both
 * methods reach that proxy through getHelper. Each call moves to the UI thread and acts only when
 * its reactTag matches and an activity is present. It then resolves the promise with a serialized
 * LegacyResponse.
 */
package com.dalveren.addon.progress.bridge.react;

import android.app.Activity;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.module.annotations.ReactModule;
import com.google.android.exoplayer2.extractor.mp4.d;
import com.dalveren.addon.common.JsonHelper;
import com.dalveren.addon.progress.ProgressCallback;
import com.dalveren.addon.progress.proto.legacy.LegacyLoadingRequest;
import com.dalveren.addon.progress.proto.legacy.LegacyResponse;
import com.dalveren.app.ui.loading.LoadingProgressAddon;
import com.dalveren.monitor.trace.TraceLogger;
import com.dalveren.navigator.JsonSerializer;
import com.dalveren.react.sdk.activity.ReactActivity2;
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModule;

import java.util.Objects;

@ReactModule(name = RNProgressModule.NAME)
public class RNProgressModule extends ReactBaseModule<ProgressReactHelper> {

    public static final String NAME = "GAProgress";

    /**
     * Progress handle from the addon; initHelper only checks that it is non-null.
     */
    private final ProgressCallback.ProgressHandle mFactory;

    public RNProgressModule(@NonNull ReactApplicationContext reactContext, ProgressCallback.ProgressHandle factory) {
        super(reactContext);
        mFactory = factory;
    }

    @Override
    public ProgressReactHelper initHelper(ReactActivity2 reactActivity) {
        ProgressCallback.ProgressHandle factory = this.mFactory;
        Activity context = reactActivity.getContext();
        // A null handle throws NullPointerException here.
        Objects.requireNonNull((d) factory);
        // getContext returns an Activity, so this test fails only when the context is null.
        if (!(context instanceof Activity)) {
            throw new IllegalArgumentException("Expected Activity context");
        }
        ProgressCallback callback = new LoadingProgressAddon.LoadingViewProxy(context);
        return new ProgressReactHelper(callback);
    }

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    @ReactMethod
    public void showLoading(final int reactTag, String request, final Promise resultPromise) {
        // Parsed on the calling thread before the move to the UI thread, so a malformed JSON
        // string throws here rather than inside the runnable.
        final LegacyLoadingRequest showLoadingRequest =
                JsonHelper.gson.fromJson(request, LegacyLoadingRequest.class);
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Tracing runs only on the main looper, and the same flag guards the end call, so
                // begin and end always come in pairs.
                boolean isMainThread = Looper.getMainLooper() == Looper.myLooper();
                if (isMainThread) {
                    TraceLogger.begin("run", "com/dalveren/addon/progress/bridge/react/RNProgressModule$1",
                            "runnable");
                }
                // A call whose tag does not match, or one made with no current activity, shows
                // nothing and leaves the promise unresolved.
                if (isMatchingReactTag(reactTag) && getCurrentActivity() != null) {
                    ProgressReactHelper helper = getHelper();
                    ReactApplicationContext application = getReactApplicationContext();
                    helper.progressHandler.show(showLoadingRequest);
                    LegacyResponse response = LegacyResponse.create();
                    // Resolves with the JSON string of LegacyResponse.create(), not with an
                    // object.
                    resultPromise.resolve(JsonSerializer.gson.toJson(response));
                }
                if (isMainThread) {
                    TraceLogger.end("run", "com/dalveren/addon/progress/bridge/react/RNProgressModule$1",
                            "runnable");
                }
            }
        });
    }

    @ReactMethod
    public void hideLoading(final int reactTag, final Promise resultPromise) {
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                boolean isMainThread = Looper.getMainLooper() == Looper.myLooper();
                if (isMainThread) {
                    TraceLogger.begin("run", "com/dalveren/addon/progress/bridge/react/RNProgressModule$2", "runnable");
                }
                // Uses the same tag and activity check as showLoading.
                if (isMatchingReactTag(reactTag) && getCurrentActivity() != null) {
                    ProgressReactHelper helper = getHelper();
                    ReactApplicationContext application = getReactApplicationContext();
                    helper.progressHandler.hide();
                    LegacyResponse response = LegacyResponse.create();
                    resultPromise.resolve(JsonSerializer.gson.toJson(response));
                }
                if (isMainThread) {
                    TraceLogger.end("run", "com/dalveren/addon/progress/bridge/react/RNProgressModule$2", "runnable");
                }
            }
        });
    }
}

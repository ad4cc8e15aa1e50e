/*
 * Pre-renders one React Native module into a supplied root view when the update handler signals
 * start, registers that view under its module name in ReactPreloadRegistry, and reports success or
 * failure to an optional callback and to the pre-render tracker. Progress, pause, resume, cancel
 * and file-ready events are ignored.
 */
package com.dalveren.app.react;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.ixtefen.reactpush.v4.download.PluginDownloader;
import com.google.gson.JsonObject;
import com.dalveren.app.application.ReactPushUpdateHandler;
import com.dalveren.app.safemode.SafeMode;
import com.dalveren.app.ui.home.HomeActivity_;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class ReactPreloadTask extends ReactPushUpdateHandler {
    public final Activity activity;
    public final ResultCallback callback;
    public final String propsString;
    public final ReactInstanceManager instanceManager;
    public final String moduleName;
    public final ReactRootView rootView;

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onPause() {
    }

    @Override
    public final void onResume() {
    }

    @Override
    public final void onProgress(int i) {
    }

    @Override
    public final void onFilesReady(@NotNull List<String> list, PluginDownloader.ListenerRegistration listenerRegistration, boolean z) {
    }

    @Override
    public final void onStart() {
        try {
            Bundle bundle = new Bundle();
            JsonObject jsonObject = new JsonObject();
            // The module receives preloadConfig as the JSON string {"isPreload":true}, plus
            // propsString only when it is non-null.
            jsonObject.addProperty("isPreload", Boolean.TRUE);
            bundle.putString("preloadConfig", jsonObject.toString());
            if (this.propsString != null) {
                bundle.putString("propsString", this.propsString);
            }
            this.rootView.startReactApplication(this.instanceManager, this.moduleName, bundle);
            // Only these two activity types get the view attached, on the UI thread with
            // MATCH_PARENT (-1) width and height; for any other activity the app is started but
            // not attached.
            if (this.activity instanceof ReactActivity2 || this.activity instanceof HomeActivity_) {
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
                Activity activity2 = this.activity;
                activity2.runOnUiThread(new ReactDeferredTask(this.rootView, activity2, layoutParams, this.moduleName));
            }
            // The put replaces any earlier view for the same module and comes before onSuccess, so
            // the callback can already find it.
            ReactPreloadRegistry.rootViews.put(this.moduleName, this.rootView);
            if (this.callback != null) {
                this.callback.onSuccess();
            }
            ReactPreloadTracker.trackPreRender(this.moduleName, 1);
        } catch (Exception e) {
            ReactPreloadRegistry.INSTANCE.onFailure(this.moduleName, this.callback, e.getMessage());
        }
    }

    @Override
    public final void onError(Exception exc) {
        // Reports failure with a fixed message; the crash goes to SafeMode only when the exception
        // is non-null.
        ReactPreloadRegistry.INSTANCE.onFailure(this.moduleName, this.callback, "On UI Error");
        if (exc != null) {
            SafeMode.reportReactPushCrash(exc);
        }
    }

    public ReactPreloadTask(String str, ReactRootView reactRootView, ReactInstanceManager reactInstanceManager, String str2, Activity activity2, ResultCallback resultCallback) {
        this.propsString = str;
        this.rootView = reactRootView;
        this.instanceManager = reactInstanceManager;
        this.moduleName = str2;
        this.activity = activity2;
        this.callback = resultCallback;
    }
}

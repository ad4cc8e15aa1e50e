/*
 * Supplies the web bridge handlers that show and hide a loading view in the host activity. Each
 * getModules call creates one LoadingViewProxy, and the show and hide handlers share it. The host
 * context must be an Activity, and the addon's handle must be non-null.
 */
package com.dalveren.addon.progress;

import android.app.Activity;
import android.content.Context;

import com.google.android.exoplayer2.extractor.mp4.d;
import com.dalveren.app.ui.loading.LoadingProgressAddon;
import com.dalveren.addon.progress.bridge.web.HideLoadingHandler;
import com.dalveren.addon.progress.bridge.web.ShowLoadingHandler;
import com.dalveren.web.sdk.bridge.internal.BridgeHandler;
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class ProgressWebBridgeContext extends BridgeModuleProvider {

    public final AbstractProgressAddon addon;

    public final Context hostContext;

    public ProgressWebBridgeContext(AbstractProgressAddon progressAddon, Context hostContext) {
        this.addon = progressAddon;
        this.hostContext = hostContext;
    }

    @Override
    public List<BridgeHandler> getModules() {
        List<BridgeHandler> list = new ArrayList<>();
        ProgressCallback.ProgressHandle factory = addon.factory;
        Context context = hostContext;
        // Throws NullPointerException when the addon's handle is null, before the context is
        // checked.
        Objects.requireNonNull((d) factory);
        // The proxy needs an Activity, so an application context or a null context fails here.
        if (!(context instanceof Activity)) {
            throw new IllegalArgumentException("Expected Activity context");
        }
        ProgressCallback callback = new LoadingProgressAddon.LoadingViewProxy((Activity) context);
        // Show is added before hide, which gives a two-entry list in that order.
        list.add(new ShowLoadingHandler(hostContext, callback));
        list.add(new HideLoadingHandler(hostContext, callback));
        return list;
    }

}

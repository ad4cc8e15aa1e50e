package com.appsflyer.internal;

import android.content.Context;

import com.dalveren.mms.mmsgenericuploader.util.UploadSpeedCache;
import com.dalveren.sz.endpoint.endpointservice.network.NetWorkUtils;

/**
 * A task posted to a thread or handler: which job it runs is picked by the int it is made with.
 * 8: the generic uploader's first setup on its work handler (PluginInitHelper): it keeps the app
 * context (a), follows network changes and loads the stored upload speeds, once.
 * 1: the connect-with-Shopee log-in held back for a missing phone goes on once the add-phone page
 * bound one (a, its PhoneBindEvent): the held response runs through the log-in again.
 */
public final class h implements Runnable {
    private final Object a;
    private final int b;

    public h(Object a, int b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public void run() {
        switch (b) {
            case 1:
                com.dalveren.app.ui.auth2.spp.tocsdk.PhoneBindEvent event = (com.dalveren.app.ui.auth2.spp.tocsdk.PhoneBindEvent) a;
                com.dalveren.app.application.ShopeeApplication.getInstance().appComponent.loginStatusProcessor()
                        .handleLoginResult(event.response, event.resultCode, false, 0);
                return;
            case 8:
                if (!UploadSpeedCache.initialized) {
                    UploadSpeedCache.appContext = ((Context) a).getApplicationContext();
                    NetWorkUtils.addListener(UploadSpeedCache.networkStateProvider);
                    UploadSpeedCache.loadSpeedFromLocal();
                    UploadSpeedCache.initialized = true;
                }
                return;
            default:
                throw new IllegalStateException("no task " + b);
        }
    }
}

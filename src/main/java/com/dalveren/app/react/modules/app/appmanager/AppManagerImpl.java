package com.dalveren.app.react.modules.app.appmanager;

import com.dalveren.addon.application.proto.AdvertisingIdResponse;
import com.dalveren.addon.application.proto.ApplicationInfoProvider;
import com.dalveren.addon.common.BridgeResult;
import com.dalveren.addon.common.BridgeResult2;
import com.dalveren.app.application.ShopeeApplication;
import com.google.android.exoplayer2.audio.MultiTaskRunnable;
import com.ixtefen.android.appkit.thread.ThreadManager;

import org.jetbrains.annotations.NotNull;

/**
 * The application add-on's app info: the advertising id is read off the main thread (Play
 * Services blocks) by the shared task runner, which hands its answer to {@link #onResult}.
 */
public final class AppManagerImpl implements ApplicationInfoProvider {
    /** The last advertising id read, or the error that read met; null before the first answer. */
    public volatile BridgeResult<AdvertisingIdResponse> advertisingIdResult;

    @Override
    public void requestAppInfo(@NotNull BridgeResult2<AdvertisingIdResponse> result) {
        ThreadManager.getInstance().execute(new MultiTaskRunnable(ShopeeApplication.getInstance(), this,
                MultiTaskRunnable.TYPE_APP_INFO_ADV_ID_GET));
    }

    @Override
    public void onResult(@NotNull BridgeResult<AdvertisingIdResponse> result) {
        advertisingIdResult = result;
    }
}

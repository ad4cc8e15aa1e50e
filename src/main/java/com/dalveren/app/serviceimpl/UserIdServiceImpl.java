/*
 * Maps the PlaybackTimer contract onto user-account operations. The elapsed-time getter and seek
 * read and write the stored user id, while pause, start and stop trigger diff initialization, an
 * auth refresh and dynamic page preloading.
 */
package com.dalveren.app.serviceimpl;

import com.dalveren.app.util.diff.SpaAuthBridge;
import com.ixtefen.android.appkit.thread.BackgroundExecutor;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.util.diff.RegionApiHolder;
import com.dalveren.app.util.diff.DiffInitTask;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;
import com.dalveren.app.dynamic.DynamicPageManager;
import com.ixbevo.merge_common.services.PlaybackTimer;

import java.util.Objects;

public final class UserIdServiceImpl implements PlaybackTimer {
    @Override
    public final long getElapsedTime() {
        UserInfo user = ShopeeApplication.getInstance().appComponent.userInfoStore().getUserInfo();
        return user.getUserId();
    }

    @Override
    public final void seekTo(long time) {
        // The updated user is written back to the store before the background task is queued, and
        // the same object is handed to that task.
        UserInfo user = ShopeeApplication.getInstance().appComponent.userInfoStore().getUserInfo();
        user.setUserId(time);
        ShopeeApplication.getInstance().appComponent.userInfoStore().setUserInfo(user);
        final ShopeeApplication instance = ShopeeApplication.getInstance();
        // Throws NullPointerException before anything is queued if there is no application
        // instance.
        Objects.requireNonNull(instance);
        BackgroundExecutor.shared.execute(new com.appsflyer.internal.m(instance, user, 3));
    }

    @Override
    public final void pause() {
        // RegionApiHolder.getApi() runs on the calling thread before DiffInitTask is queued.
        RegionApiHolder.getApi();
        BackgroundExecutor.shared.execute(new DiffInitTask());
    }

    @Override
    public final void start() {
        ((SpaAuthBridge) RegionApiHolder.getApi()).refresh();
    }

    @Override
    public final void stop() {
        DynamicPageManager.INSTANCE.preload();
    }

}

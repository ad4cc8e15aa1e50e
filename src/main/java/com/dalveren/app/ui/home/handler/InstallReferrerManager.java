package com.dalveren.app.ui.home.handler;

import android.content.Intent;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.ReferrerDetails;
import com.dalveren.app.data.store.SettingStore;
import com.dalveren.app.ui.home.HomeActivity;
import com.dalveren.app.ui.home.helper.DataStoreHolder;

/**
 * The home screen's first launch. The first launch after install asks the install referrer service
 * where the app came from and then runs firstLaunchTask once: it ends the first-launch state and
 * hands the launch intent to the deep link handler, since deep links wait on a first launch.
 */
public final class InstallReferrerManager extends BaseHomeHandler {
    /** The install referrer as the service reported it, null until it arrives. */
    public static volatile String referrer;

    public final HomeActivity activity;
    public final SettingStore settingStore;
    public final DataStoreHolder dataStoreHolder;
    public final InstallRefEventHandler referrerEvents;
    private boolean firstLaunchDone;

    /** Runs at most once per screen, whichever of the referrer or the 600 ms delay comes first. */
    public final Runnable firstLaunchTask = new Runnable() {
        @Override
        public void run() {
            if (firstLaunchDone) {
                return;
            }
            firstLaunchDone = true;
            settingStore.markFirstLaunchDone();
            Intent intent = activity.getIntent();
            if (activity.homeView != null && activity.deeplinkHandler != null) {
                activity.deeplinkHandler.handleIntent(intent);
            }
        }
    };

    public InstallReferrerManager(HomeActivity activity, SettingStore settingStore, DataStoreHolder dataStoreHolder) {
        this.activity = activity;
        this.settingStore = settingStore;
        this.dataStoreHolder = dataStoreHolder;
        this.referrerEvents = new InstallRefEventHandler(this);
        referrerEvents.subscribe();
    }

    /** Keeps the referrer; on a first launch the waiting first-launch work runs now. */
    public final void onReferrerArrived(String value) {
        referrer = value;
        if (settingStore.isTrackFirstLaunch() && activity.homeView != null) {
            activity.homeView.removeCallbacks(firstLaunchTask);
            activity.homeView.post(firstLaunchTask);
        }
    }

    /** Reads the referrer from a connected client, closes the connection and passes it on. */
    public static void handleReferrer(InstallReferrerManager home, InstallReferrerClient client) throws Exception {
        ReferrerDetails details = client.getInstallReferrer();
        client.endConnection();
        home.onReferrerArrived(details == null ? null : details.getInstallReferrer());
    }

    @Override
    public void onDestroy() {
        referrerEvents.unsubscribe();
        if (activity.homeView != null) {
            activity.homeView.removeCallbacks(firstLaunchTask);
        }
    }
}

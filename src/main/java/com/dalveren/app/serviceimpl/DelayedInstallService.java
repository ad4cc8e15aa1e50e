/*
 * Each time the action fires, posts the shared plugin StartupTask to run after a configurable
 * delay on the RenrerenThreadPool handler.
 */
package com.dalveren.app.serviceimpl;

import android.os.Handler;

import com.renreren.common.thread.RenrerenThreadPool;
import com.dalveren.app.application.ShopeeApplication;
import com.ixbevo.merge_common.services.ActionListener;

import org.jetbrains.annotations.NotNull;

public final class DelayedInstallService implements ActionListener {
    @NotNull
    public static final DelayedInstallService sharedInstance = new DelayedInstallService();

    @Override
    public final void onAction() {
        // The delay is in milliseconds for postDelayed and is read under these two config keys,
        // with 5000 as the last argument. Without a handler, nothing is scheduled.
        long delay = ShopeeApplication.getInstance().appComponent.miscUtil()
                .getInt("spp_platform-android", "dynamic_login_install_delay_time", 5000);
        Handler handler = RenrerenThreadPool.getInstance().handler;
        if (handler != null) {
            handler.postDelayed(StartupTask.pluginTask, delay);
        }
    }
}

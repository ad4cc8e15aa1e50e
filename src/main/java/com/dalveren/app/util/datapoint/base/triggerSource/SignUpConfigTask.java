/*
 * Runnable with two shared instances chosen by taskType. SIGN_UP (0) collects location at the
 * SIGN_UP priority with a new SignUpSuccessTrigger as the listener, and CONFIG (1) calls
 * ConfigManager.refresh().
 */
package com.dalveren.app.util.datapoint.base.triggerSource;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.util.datapoint.base.common.SyncPriority;
import com.dalveren.app.util.datapoint.location.LocationDataPoint;
import com.dalveren.shopeetracker.config.ConfigManager;

public final class SignUpConfigTask implements Runnable {
    public static final SignUpConfigTask CONFIG = new SignUpConfigTask(1);
    public static final SignUpConfigTask SIGN_UP = new SignUpConfigTask(0);
    public final int taskType;

    public SignUpConfigTask(int i) {
        this.taskType = i;
    }

    @Override
    public final void run() {
        int i = this.taskType;
        // Any value other than 0 takes the refresh branch, so an instance built with 2 acts like
        // CONFIG.
        if (i == 0) {
            // Makes sure the trigger source is initialized before collecting.
            SignUpSuccessTrigger trigger = new SignUpSuccessTrigger();
            new LocationDataPoint().collect(ShopeeApplication.getInstance(), SyncPriority.SIGN_UP.getValue(), trigger, null);
        } else {
            ConfigManager.refresh();
        }
    }
}

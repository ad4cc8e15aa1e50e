/*
 * Holds two shared Runnable instances chosen by the kind field. Kind 0 starts the login plugin
 * setup on the async executor, and any other kind runs the endpoint branch. DelayedInstallService
 * posts pluginTask to a handler.
 */
package com.dalveren.app.serviceimpl;

import android.text.TextUtils;

import com.dalveren.app.asm.anr.threadpool.AsyncExecutor;
import com.dalveren.app.plugin.PluginManager;
import com.dalveren.app.plugin.PluginSetupTask;
import com.dalveren.sz.endpoint.endpointservice.schedule.config.MmsImageConfigManager;

import java.util.concurrent.atomic.AtomicBoolean;

public final class StartupTask implements Runnable {
    public static final StartupTask endpointTask = new StartupTask(1);
    public static final StartupTask pluginTask = new StartupTask(0);
    /**
     * Fixed at construction: 0 selects the plugin branch, and any other value selects the default
     * branch.
     */
    public final int kind;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                PluginManager pluginManager = PluginManager.INSTANCE;
                AtomicBoolean done = PluginManager.fixWebViewDone;
                // The PluginManager flag is set before queueing, so a later run finds it true and
                // returns without queueing the setup again.
                if (!done.get()) {
                    done.set(true);
                    AsyncExecutor.execute(PluginSetupTask.SETUP_LOGIN_PLUGINS);
                    return;
                }
                return;
            default:
                String imageCustomEndpoint = MmsImageConfigManager.customHost;
                try {
                    TextUtils.isEmpty(imageCustomEndpoint);
                } catch (Exception e) {
                }
                return;
        }
    }

    public StartupTask(int i) {
        this.kind = i;
    }
}

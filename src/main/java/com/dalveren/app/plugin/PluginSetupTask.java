/*
 * Runnable for setup and test work chosen by a type code. Type 0 writes a log line for setting up
 * login-time install plugins. Any other type blocks the calling thread for 510 ms and then logs a
 * test message. Anything thrown, including InterruptedException from the sleep, is rethrown
 * unchecked through sneakyThrow.
 */
package com.dalveren.app.plugin;

import com.dalveren.app.tracking.splogger.helper.SpLoggerHelper;
import com.dalveren.demoluban.portal.block.BlockTestActivity;
import com.dalveren.luban.base.logger.LLog;

public final class PluginSetupTask implements Runnable {
    public static final PluginSetupTask SETUP_LOGIN_PLUGINS = new PluginSetupTask(0);
    public static final PluginSetupTask TEST_MESSAGES = new PluginSetupTask(1);
    public final int type;

    @Override // java.lang.Runnable
    public final void run() {
        try {
            switch (this.type) {
                case 0:
                    PluginManager pluginManager = PluginManager.INSTANCE;
                    SpLoggerHelper.log$default(SpLoggerHelper.INSTANCE, "[Shopee DFM] PluginManager.setupLoginInstallPlugins", null, 4);
                    PluginRegistry pluginRegistry = PluginRegistry.INSTANCE;
                    return;
                default:
                    int defaultValue = BlockTestActivity.DEFAULT_VALUE;
                    Thread.sleep(510);
                    LLog.INSTANCE.log("test", "Test Fat Messages");
                    return;
            }
        } catch (Throwable th) {
            // sneakyThrow always throws, so the throw keyword here only marks that control ends at
            // this point.
            throw sneakyThrow(th);
        }
    }

    public PluginSetupTask(int i) {
        this.type = i;
    }

    // Rethrows checked exceptions such as InterruptedException without wrapping them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

/*
 * Wraps one of several small plugin-related side effects in a Runnable chosen by an integer code.
 * Constants cover codes 1 to 4, and code 0 runs the remaining plugin initialisation.
 */
package com.dalveren.app.plugin;

import com.dalveren.app.ui.cookie.CookieDialogManager;
import com.dalveren.app.ui.home.handler.CrashTraceLogger;
import com.dalveren.design.toast.ToastHelper;
import com.dalveren.luban.common.fps.FpsMonitor;

public final class PluginAction implements Runnable {
    public static final PluginAction COOKIE_CLEAR = new PluginAction(1);
    public static final PluginAction RI_HISTORY_CLEAR = new PluginAction(2);
    public static final PluginAction TOAST_DISMISS = new PluginAction(3);
    public static final PluginAction FPS_CLEAR = new PluginAction(4);
    public final int action;

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                PluginInitHelper.INSTANCE.initRemainingPlugins();
                return;
            case 1:
                CookieDialogManager.INSTANCE.scheduleCheck();
                return;
            case 2:
                // Appends the marker "RI;" to a shared StringBuilder trace log.
                StringBuilder sb = CrashTraceLogger.traceLog;
                sb.append("RI");
                sb.append(';');
                return;
            case 3:
                ToastHelper.INSTANCE.dismiss();
                return;
            // Code 4 and any other unlisted code end here and clear the FPS records.
            default:
                FpsMonitor.records.clear();
                return;
        }
    }

    public PluginAction(int i) {
        this.action = i;
    }
}

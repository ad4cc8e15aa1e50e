/*
 * A Runnable whose int type picks its action: type 0 calls ToastHelper.INSTANCE.dismiss(), and any
 * other value starts LuBanInit's other monitors and logs how long that took in milliseconds. The
 * shared instances DISMISS and LUBAN_INIT cover the two branches.
 */
package com.dalveren.design.toast;

import android.os.SystemClock;

import com.dalveren.luban.base.logger.LLog;
import com.dalveren.luban.init.LuBanInit;

public final class ToastTask implements Runnable {

    public static final ToastTask DISMISS = new ToastTask(0);

    public static final ToastTask LUBAN_INIT = new ToastTask(1);

    public final int type;

    @Override
    public final void run() {
        switch (type) {
            case 0:
                ToastHelper.INSTANCE.dismiss();
                return;
            default:
                // Any Throwable from starting the monitors is logged under the LuBanInit tag, so
                // it does not propagate out of run().
                try {
                    long startTime = SystemClock.uptimeMillis();
                    LuBanInit.INSTANCE.startOtherMonitor();
                    LLog.INSTANCE.debug("LuBanInit",
                            "luban takes " + (SystemClock.uptimeMillis() - startTime)
                            + "ms to start other monitors");
                } catch (Throwable e) {
                    LLog.INSTANCE.error("LuBanInit", e, "");
                }
                return;
        }
    }

    public ToastTask(int type) {
        this.type = type;
    }

}

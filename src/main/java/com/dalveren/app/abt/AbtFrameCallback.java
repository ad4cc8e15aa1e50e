/*
 * Choreographer frame callback that, on each frame it receives, fetches the A/B-test client from
 * the application component and hands that client's task to ThreadPoolProxy to run on the task's
 * own executor. INSTANCE is the shared instance.
 */
package com.dalveren.app.abt;

import android.view.Choreographer;

import androidx.appcompat.widget.d1;

import com.dalveren.abt.AbtManager;
import com.dalveren.abt.AbtTask;
import com.dalveren.app.apm.LuBanMgr;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.asm.anr.threadpool.ThreadPoolProxy;

public final class AbtFrameCallback implements Choreographer.FrameCallback {

    public static final AbtFrameCallback INSTANCE = new AbtFrameCallback();

    @Override
    public final void doFrame(long j) {
        try {
            AbtManager abtManager = ShopeeApplication.getInstance().appComponent.appUtil().getAbtClient();
            if (abtManager != null) {
                AbtTask task = abtManager.getTask();
                // Run the task's work on its own executor through the thread pool proxy
                ThreadPoolProxy.execute(task.getExecutor(), new d1(task, 4));
            }
        } catch (Exception e) {
            // Exceptions, including a missing application component or client chain, are reported
            // as non-fatal so they do not escape doFrame.
            LuBanMgr.getNonFatalTracker().reportException(e);
        }
    }
}

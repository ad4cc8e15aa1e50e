/*
 * Runnable with two behaviours picked by the kind field, shared through two static instances. Kind
 * 0 refreshes the native home page held by NativeHomeDynamicRefresher's weak reference. Any other
 * kind sleeps briefly and then logs a test message.
 */
package com.dalveren.app.ui.home.native_home;

import com.dalveren.demoluban.portal.block.BlockTestActivity;
import com.dalveren.app.ui.home.native_home.page.NativeHomeView;
import com.dalveren.luban.base.logger.LLog;

import java.lang.ref.Reference;

public final class HomeRunnable implements Runnable {
    /**
     * Kind 0 runs the list refresh.
     */
    public static final HomeRunnable refreshTask = new HomeRunnable(0);
    /**
     * Kind 1, like any non-zero kind, takes the default branch and logs the test message.
     */
    public static final HomeRunnable testMessageTask = new HomeRunnable(1);
    public final int kind;

    public HomeRunnable(int i) {
        this.kind = i;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // The page is held weakly, so a missing reference or a collected view skips the
                // refresh silently instead of failing.
                Reference weakReference = NativeHomeDynamicRefresher.pageRef;
                if (weakReference != null) {
                    NativeHomeView nativeHomeView = (NativeHomeView) weakReference.get();
                    if (nativeHomeView != null) {
                        NativeHomeView.refreshListWithoutForce(nativeHomeView);
                    }
                }
                return;
            default:
                try {
                    int count = BlockTestActivity.count;
                    // Blocks whichever thread runs this task for 100 ms before logging, so it must
                    // not be posted where a 100 ms stall matters.
                    Thread.sleep(100L);
                    LLog.INSTANCE.info("LooperActivity", "Test Normal Message");
                    return;
                } catch (InterruptedException e) {
                    // Interruption is rethrown unchecked, because run cannot declare
                    // InterruptedException.
                    throw sneakyThrow(e);
                }
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

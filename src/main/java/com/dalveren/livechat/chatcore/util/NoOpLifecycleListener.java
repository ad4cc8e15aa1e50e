/*
 * Listener whose pause and resume do nothing; LifecycleMonitor hands one out whenever no listener
 * is set.
 */
package com.dalveren.livechat.chatcore.util;

import android.app.Activity;

public final class NoOpLifecycleListener implements LifecycleMonitor.ActivityLifecycleListener {
    @Override
    public final void onPaused(Activity activity) {
    }

    @Override
    public final void onResumed(Activity activity) {
    }
}

package com.jakewharton.processphoenix;

import android.content.Context;
import android.content.Intent;
import android.os.Process;

/**
 * Restarts the app: starts the given intent as the root of a fresh task, then ends this process
 * so the app comes back up from scratch in a new one.
 */
public final class AppRestarter {
    private AppRestarter() {
    }

    public static void restart(Context context, Intent intent) {
        Intent restart = new Intent(intent);
        restart.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(restart);
        Process.killProcess(Process.myPid());
    }
}

package util;

import android.util.Log;

/** The payment flows' log: each line goes to logcat with its priority (Log.INFO, Log.WARN ...). */
public final class FlowRegistry {
    private FlowRegistry() {
    }

    public static void log(int priority, String tag, String message) {
        Log.println(priority, tag, String.valueOf(message));
    }
}

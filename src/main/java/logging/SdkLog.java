package logging;

import android.util.Log;

/** The payment SDK's log: each line goes to logcat with its priority (Log.INFO, Log.ERROR ...). */
public final class SdkLog {
    private SdkLog() {
    }

    public static void println(int priority, String tag, String message) {
        Log.println(priority, tag, String.valueOf(message));
    }
}

package unnamed;

import android.util.Log;

public final class MapLogger {
    private MapLogger() {
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}

// Stands in for part of the K4L video trimmer library (life.knowledge4.videotrimmer, published on
// JitPack only, not on Maven Central), under the names the trim screen calls; own code.
package life.knowledge4.videotrimmer.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.HashMap;

/**
 * The trimmer's UI-thread executor: posts callbacks on the main handler a under one token per id
 * (kept in b), so all callbacks of an id can be dropped together.
 */
public final class b_2 {
    public static final Handler a = new Handler(Looper.getMainLooper());
    public static final HashMap<String, b_3> b = new HashMap<>();

    private b_2() {
    }

    /** Posts task for the main thread under id's token. */
    public static void a(String id, Runnable task) {
        b_3 token;
        synchronized (b) {
            token = b.get(id);
            if (token == null) {
                token = new b_3(id);
                b.put(id, token);
            }
        }
        a.postAtTime(task, token, SystemClock.uptimeMillis());
    }

    /** The token the callbacks of one id are posted under. */
    public static final class b_3 {
        public final String id;

        public b_3(String id) {
            this.id = id;
        }
    }
}

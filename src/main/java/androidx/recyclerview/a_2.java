package androidx.recyclerview;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.friendcommon.RefreshFriendInfoCallback;
import com.dalveren.luban.common.utils.tracker.TrackerClient;
import com.dalveren.luban.trackerinternal.apms.model.ApmsUserAction;

/**
 * Process-wide holders of the app's report plumbing: e_3 is the tracker client that the monitor
 * uploads its protobuf reports through (set when the monitor starts, null before that). As the
 * phone contacts' friend refresh callback it logs the refresh's outcome, which nobody waits for.
 */
public final class a_2 implements com.path.android.jobqueue.log.CustomLogger, RefreshFriendInfoCallback {
    public static volatile TrackerClient e_3;

    /** Base address of the computer-vision service, set at start. */
    public static volatile String d_3;

    /** Also the job queue's logger: its lines go to logcat, debug lines only while the tag is loggable at debug. */
    public a_2() {
    }

    @Override
    public void onRefreshFriendInfoSuccess() {
        AppLogger.log("refreshFriendInfo success");
    }

    @Override
    public void onRefreshFriendInfoError(String msg) {
        AppLogger.log("refreshFriendInfo error: " + msg);
    }

    @Override
    public boolean isDebugEnabled() {
        return android.util.Log.isLoggable("JobManager", android.util.Log.DEBUG);
    }

    @Override
    public void d(String text, Object... args) {
        android.util.Log.d("JobManager", String.format(text, args));
    }

    @Override
    public void e(Throwable t, String text, Object... args) {
        android.util.Log.e("JobManager", String.format(text, args), t);
    }

    @Override
    public void e(String text, Object... args) {
        android.util.Log.e("JobManager", String.format(text, args));
    }

    /** Deletes the file or directory at path, with everything under it (nothing if it is absent). */
    public static void a(String path) {
        delete(new java.io.File(path));
    }

    private static void delete(java.io.File file) {
        java.io.File[] children = file.listFiles();
        if (children != null) {
            for (java.io.File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /** Stores one report in the tracker's event cache through the tracker client (if started). */
    public static void b(ApmsUserAction action) {
        TrackerClient client = e_3;
        if (client != null) {
            client.validate(action.data);
        }
    }
}

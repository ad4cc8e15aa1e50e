package androidx.cardview.widget;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.dalveren.dalnezo.common.ui.OperationDialog;

import java.lang.ref.WeakReference;

/**
 * The wallet's blocking loading dialog: j shows one over an activity while a request runs, h
 * hides it again (from any thread), a builds one for a screen that manages its own. An instance
 * holds the app config for the activity stack.
 */
public final class a_2 {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static WeakReference<OperationDialog> current;

    /** The app config (a ConfigManager) that the activity stack keeps its adapter over (ActivityStackManager.userAdapter). */
    public final Object config;

    public a_2(Object config) {
        this.config = config;
    }

    public static OperationDialog a(Activity activity) {
        return new OperationDialog(activity);
    }

    /** Shows the loading dialog over the activity, replacing one still shown elsewhere. */
    public static void j(final Activity activity) {
        runOnMain(() -> {
            dismissCurrent();
            if (activity.isFinishing()) {
                return;
            }
            OperationDialog dialog = new OperationDialog(activity);
            dialog.setCancelable(false);
            dialog.show();
            current = new WeakReference<>(dialog);
        });
    }

    /** Hides the loading dialog; nothing happens when none is shown. */
    public static void h() {
        runOnMain(a_2::dismissCurrent);
    }

    private static void dismissCurrent() {
        OperationDialog dialog = current == null ? null : current.get();
        current = null;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private static void runOnMain(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }
}

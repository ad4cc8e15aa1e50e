package com.dalveren.app.ui.home.native_home.page;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.app.util.datapoint.base.triggerSource.DataPointSyncManager;
import com.dalveren.sz.picuploadsdk.utils.UploadSpeedStore;

/**
 * Runnable with fixed instances; the type of each instance selects the task it runs.
 */
public final class StartupTaskRunnable implements Runnable {
    /** Task to set the NativeHomeView.shouldShowSplash flag. */
    public static final StartupTaskRunnable FLAG_SET = new StartupTaskRunnable(0);

    /** Task to run the data point sync. */
    public static final StartupTaskRunnable DATAPOINT_TASK = new StartupTaskRunnable(1);

    /** Task to save the upload speed map. */
    public static final StartupTaskRunnable UPLOAD_TASK = new StartupTaskRunnable(2);

    public final int type;

    public StartupTaskRunnable(int type) {
        this.type = type;
    }

    @Override
    public final void run() {
        // Any type other than 0 or 1 falls to the default branch, so UPLOAD_TASK relies on default
        // rather than on an explicit case 2.
        switch (this.type) {
            case 0:
                NativeHomeView.shouldShowSplash = true;
                break;
            case 1:
                // A failing sync is logged and swallowed so it cannot escape run(); the other two
                // branches are not wrapped this way.
                try {
                    DataPointSyncManager.INSTANCE.runSync();
                } catch (Throwable th) {
                    AppLogger.logThrowable(th);
                }
                break;
            default:
                UploadSpeedStore.saveUploadSpeedMap();
                break;
        }
    }
}

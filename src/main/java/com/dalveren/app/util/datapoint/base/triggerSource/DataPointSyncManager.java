/*
 * Runs one background device data sync. It first reports a start event to the performance tracker,
 * then builds and dispatches four sync tasks in order: HFSyncInfo, LFSyncInfo, MFSyncInfo and
 * PermissionStatusSyncInfo. A location report is scheduled between the third and fourth. Each task
 * gets content stamped with the current seconds and the BACKGROUND priority, tracker content, a
 * filter object and a success callback. The LF, MF and permission callbacks write their send time
 * and data back into the device info store fetched here at class load.
 */
package com.dalveren.app.util.datapoint.base.triggerSource;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.ixtefen.android.appkit.tools.helper.TimeHelper;
import com.dalveren.app.apm.LuBanMgr;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.asm.anr.threadpool.AsyncExecutor;
import com.dalveren.app.data.store.DeviceInfoStore;
import com.dalveren.app.data.store.PermissionRequestStore;
import com.dalveren.app.pushnotification.LaunchTask;
import com.dalveren.app.util.datapoint.base.common.ContentInfo;
import com.dalveren.app.util.datapoint.base.common.DataSyncTask;
import com.dalveren.app.util.datapoint.base.common.SyncPriority;
import com.dalveren.app.util.datapoint.deviceinfo.p1.DeviceInfoCollector;
import com.dalveren.app.util.datapoint.deviceinfo.p1.LfDeviceInfo;
import com.dalveren.app.util.datapoint.deviceinfo.p1.MfDeviceInfo;
import com.dalveren.app.util.datapoint.deviceinfo.p1.PermissionStatusInfo;
import com.dalveren.luban.api.custom.CustomEvent;

import org.jetbrains.annotations.NotNull;

public final class DataPointSyncManager {
    @NotNull
    public static final com.dalveren.app.util.datapoint.base.triggerSource.DataPointSyncManager INSTANCE = new com.dalveren.app.util.datapoint.base.triggerSource.DataPointSyncManager();
    /**
     * Shared with LfTrigger, MfTrigger and PermissionStatusTrigger, which read it from here to
     * save what each task sent.
     */
    @NotNull
    public static final DeviceInfoStore prefsStore;
    /**
     * Permission request store, used here only to build PermissionStatusInfo.
     */
    public static final PermissionRequestStore settingConfig;

    static {
        prefsStore = ShopeeApplication.getInstance().appComponent.deviceInfoStore();
        settingConfig = ShopeeApplication.getInstance().appComponent.permissionRequestStore();
    }

    public final void runSync() {
        // Reports the sync start as a custom APM event.
        try {
            CustomEvent newEvent = LuBanMgr.getCustomTracker().getApi().newEvent(9030);
            // Each builder step may return null, so the chain stops at the first null instead of
            // throwing. Any Throwable from the tracker is only logged, so a monitoring failure
            // cannot stop the sync below.
            if (newEvent != null) {
                CustomEvent valuedEvent = newEvent.withValue(1.0d);
                if (valuedEvent != null) {
                    CustomEvent timedEvent = valuedEvent.withTimestamp(System.currentTimeMillis());
                    if (timedEvent != null) {
                        timedEvent.report();
                    }
                }
            }
        } catch (Throwable th) {
            AppLogger.error(th);
        }
        DeviceInfoCollector deviceInfoCollector = new DeviceInfoCollector();
        DataSyncTask hfTask = new DataSyncTask("HFSyncInfo");
        // All four tasks reuse this value, both inside their content and as their source field.
        SyncPriority syncPriority = SyncPriority.BACKGROUND;
        // Each task builds a fresh ContentInfo, so timestamps are read separately and can differ
        // by a second across tasks.
        hfTask.content = deviceInfoCollector.buildContent(new ContentInfo(TimeHelper.currentTimeSeconds(), syncPriority.getValue()));
        hfTask.source = syncPriority.getValue();
        hfTask.trackerContent = deviceInfoCollector.buildTrackerContent();
        hfTask.filter = new com.dalveren.szconfigurationcenter.HfSyncCondition();
        hfTask.successCallback = new androidx.core.provider.n();
        hfTask.dispatch();
        LfDeviceInfo lfDeviceInfo = new LfDeviceInfo();
        DataSyncTask lfTask = new DataSyncTask("LFSyncInfo");
        lfTask.content = lfDeviceInfo.buildContent(new ContentInfo(TimeHelper.currentTimeSeconds(), syncPriority.getValue()));
        lfTask.source = syncPriority.getValue();
        lfTask.trackerContent = lfDeviceInfo.buildTrackerContent();
        lfTask.filter = new LfSyncCondition();
        // The callback keeps the collector that built the content, so the app list saved on
        // success comes from that same instance.
        lfTask.successCallback = new com.dalveren.app.util.datapoint.base.triggerSource.LfTrigger(lfDeviceInfo);
        lfTask.dispatch();
        MfDeviceInfo mfDeviceInfo = new MfDeviceInfo();
        DataSyncTask mfTask = new DataSyncTask("MFSyncInfo");
        mfTask.content = mfDeviceInfo.buildContent(new ContentInfo(TimeHelper.currentTimeSeconds(), syncPriority.getValue()));
        mfTask.source = syncPriority.getValue();
        mfTask.trackerContent = mfDeviceInfo.buildTrackerContent();
        mfTask.filter = new com.ixtefen.reactpush.util.MfSyncCondition();
        mfTask.successCallback = new MfTrigger(mfDeviceInfo);
        mfTask.dispatch();
        try {
            // Any Exception from scheduling the location report is swallowed so the permission
            // task still goes out.
            AsyncExecutor.execute(LaunchTask.REPORT_LOCATION);
        } catch (Exception unused) {
        }
        PermissionStatusInfo permissionStatusInfo = new PermissionStatusInfo(ShopeeApplication.instance, settingConfig);
        DataSyncTask permissionTask = new DataSyncTask("PermissionStatusSyncInfo");
        permissionTask.content = permissionStatusInfo.buildContent(new ContentInfo(TimeHelper.currentTimeSeconds(), syncPriority.getValue()));
        permissionTask.source = syncPriority.getValue();
        permissionTask.trackerContent = permissionStatusInfo.buildTrackerContent();
        permissionTask.filter = new PermissionSyncCondition();
        permissionTask.successCallback = new com.dalveren.app.util.datapoint.base.triggerSource.PermissionStatusTrigger(permissionStatusInfo);
        permissionTask.dispatch();
    }
}

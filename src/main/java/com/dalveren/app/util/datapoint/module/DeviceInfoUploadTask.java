package com.dalveren.app.util.datapoint.module;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.util.datapoint.base.common.SyncType;
import com.dalveren.app.util.datapoint.base.triggerSource.LocationTrigger;
import com.dalveren.app.util.datapoint.location.LocationDataPoint;
import com.ixtefen.android.appkit.logging.AppLogger;

import java.util.List;

/**
 * A page's device info upload: runs the sync of each category it asks for (the location data
 * point is the one sync type there is) and tells the page's uploader of each one sent, with the
 * upload's trace id as the payload. Categories with no sync are skipped.
 */
public final class DeviceInfoUploadTask implements Runnable {
    private final List<String> categories;
    private final String traceId;
    private final DeviceInfoUploadCallback uploader;

    public DeviceInfoUploadTask(List<String> categories, String traceId, DeviceInfoUploadCallback uploader) {
        this.categories = categories;
        this.traceId = traceId;
        this.uploader = uploader;
    }

    @Override
    public void run() {
        if (categories == null) {
            return;
        }
        for (String category : categories) {
            if (SyncType.LOCATION.getValue().equals(category)) {
                new LocationDataPoint().start(ShopeeApplication.getInstance(), null, null,
                        new LocationTrigger(new DataPointModule(uploader, traceId)));
            } else {
                AppLogger.info("DeviceInfoUploadTask: no sync for category " + category);
            }
        }
    }
}

package com.ixtefen.reactpush.data;

import java.util.HashMap;
import java.util.Map;

/**
 * The saved state of the bundles on disk: the app version they were unpacked for, whether the last
 * local sync finished, whether the image zip still has to be fetched, and when each bundle file was
 * last written. Read, change and save it while holding writeLock.
 */
public class BundleState {
    public static final Object writeLock = new Object();

    public int appVersion;
    public boolean syncLocalSuccess;
    public boolean needImageZipDownload;
    public Map<String, Long> bundleModifiedTimes = new HashMap<>();

    public int getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(int appVersion) {
        this.appVersion = appVersion;
    }

    /** True when the bundles on disk were unpacked by another app version than version. */
    public boolean isAppUpdate(int version) {
        return appVersion != version;
    }

    public boolean isSyncLocalSuccess() {
        return syncLocalSuccess;
    }

    public void setSyncLocalSuccess() {
        this.syncLocalSuccess = true;
    }

    public boolean isNeedImageZipDownload() {
        return needImageZipDownload;
    }

    public void setNeedImageZipDownload(boolean needImageZipDownload) {
        this.needImageZipDownload = needImageZipDownload;
    }

    public void setBundleModifiedTime(String bundle, long time) {
        bundleModifiedTimes.put(bundle, time);
    }

    /** Forgets all recorded write times, as after the bundle files were replaced. */
    public void clearTimestamps() {
        bundleModifiedTimes.clear();
    }
}

package com.dalveren.app.react.sync;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;

import com.dalveren.app.IRNMainService;
import com.dalveren.app.react.ReactManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The main process's side of IRNMainService, bound by NewBundleSyncService: the app and bundle
 * versions, whether React is ready, and the sync process's metrics, reported here as the main
 * process reports its own (BundleSyncTrackReporter).
 */
public final class RNMainService extends Service {

    public final IRNMainService.Stub binder = new IRNMainService.Stub() {
        @Override
        public String getAppVersion() {
            try {
                return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                return "";
            }
        }

        @Override
        public String getBundleVersion() {
            return ReactManager.getInstance().getRnVersion();
        }

        @Override
        public String getDebugInfo() {
            return "";
        }

        @Override
        public boolean isReactReady() {
            return ReactManager.getInstance().isReady();
        }

        @Override
        public void reportMetrics(int metricType, double[] values, List<String> tags) {
            List<Double> list = new ArrayList<>();
            if (values != null) {
                for (double value : values) {
                    list.add(value);
                }
            }
            new BundleSyncTrackReporter().track(metricType, list, tags != null ? tags : new ArrayList<>());
        }

        /** The file name moduleName's bundle has in the bundle folder. */
        @Override
        public String resolveModulePath(String moduleName) {
            return com.ixtefen.reactpush.ReactPush.bundleName(moduleName);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}

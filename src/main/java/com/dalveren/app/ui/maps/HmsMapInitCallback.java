/*
 * Reacts to the map finishing initialisation for an HMS location select view. It binds the camera
 * idle listener, recentres the camera when a location is already known, and then, on the thread
 * manager, requests fine and coarse location permission. A grant registers the view's location
 * listener, and the popup's negative choice shows a location error. After the positive choice,
 * both permissions are checked again ten seconds later to pick between those two outcomes.
 * Initialisation failures are only logged.
 */
package com.dalveren.app.ui.maps;

import android.content.pm.PackageManager;
import android.os.Looper;

import com.beeasy.renreren.R;
import com.ixtefen.android.appkit.logging.AppLogger;
import com.ixtefen.android.appkit.thread.ThreadManager;
import com.dalveren.app.helper.PermissionHelper;
import com.dalveren.monitor.trace.TraceLogger;

class HmsMapInitCallback {
    public final HmsMapLocationSelectView owner;

    public HmsMapInitCallback(HmsMapLocationSelectView owner) {
        this.owner = owner;
    }

    public void onMapInitSuccess() {
        // Bound before the permission request, so camera stops update the address even if location
        // access is never granted.
        HmsMapLocationSelectView.bindCameraIdleListener(this.owner, this.owner.mapView);
        if (this.owner.locationInfo != null) {
            this.owner.mapView.moveCamera();
        }
        ThreadManager.getInstance().post(() -> {
            int defaultFlag = HmsMapLocationSelectView.DEFAULT_FLAG;
            // Both location permissions are requested together; the callback below decides what
            // follows each outcome of the popup.
            PermissionHelper.requestPermissionsWithPopup(this.owner.getFragmentActivity(), new String[]
                    {"android.permission.ACCESS_FINE_LOCATION",
                            "android.permission.ACCESS_COARSE_LOCATION"}, 194, R.string.msg_permission_location_nearby, R.string.sp_no_location_access, R.string.sp_to_allow_location_hint
                    , new PermissionHelper.PermissionCallback() {
                        @Override
                        public void permissionAction() {
                            HmsMapLocationSelectView.registerLocationListener(owner);
                        }

                        @Override
                        public void onPopupNegative() {
                            HmsMapLocationSelectView.showLocationError(owner);
                        }

                        @Override
                        public void onPopupPositive() {
                            // The recheck is delayed by 10000 ms, so permissions are read again
                            // ten seconds after the positive choice.
                            ThreadManager.getInstance().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Begin and end are guarded by the same flag, so a trace span
                                    // is opened and closed only when this runs on the main looper.
                                    boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
                                    if (onMainThread) {
                                        TraceLogger.begin("run", "com/dalveren/app/ui/maps/HmsMapLocationSelectView$4$1", "runnable");
                                    }
                                    // Both permissions must be granted for the listener to be
                                    // registered; if either is missing, the error path runs
                                    // instead.
                                    if (androidx.core.content.ContextCompat.checkSelfPermission(owner.getFragmentActivity(), "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED && androidx.core.content.ContextCompat.checkSelfPermission(owner.getContext(), "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
                                        HmsMapLocationSelectView.registerLocationListener(owner);
                                    } else {
                                        HmsMapLocationSelectView.showLocationError(owner);
                                    }
                                    if (onMainThread) {
                                        TraceLogger.end("run", "com/dalveren/app/ui/maps/HmsMapLocationSelectView$4$1", "runnable");
                                    }
                                }
                            }, 10000);
                        }
                    });

            this.owner.mapView.refresh();
        });
    }

    /**
     * Only logs the message; nothing is retried.
     */
    public void onMapInitFailed(String s) {
        AppLogger.warn(s);
    }
}

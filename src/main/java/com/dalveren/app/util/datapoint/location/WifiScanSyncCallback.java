/*
 * Turns the result of a Wi-Fi scan into one DataPoint and hands it to the tracker. The scan tag
 * given at construction becomes the point's trace id, the device id comes from the provider's
 * store and the user id from SppAuthManager. Each scanned WifiInfo is copied field by field into a
 * WifiInfo2, and that list is the only field filled in the LocationInfo detail.
 */
package com.dalveren.app.util.datapoint.location;

import com.dalveren.app.ui.auth2.spp.SppAuthManager;
import com.dalveren.datapoint.model.detail.LocationInfo;
import com.dalveren.datapoint.model.detail.WifiInfo2;
import com.dalveren.datapoint.model.DataPoint;
import com.dalveren.libdeviceinfo.wifi.WifiInfo;
import com.dalveren.libdeviceinfo.wifi.WifiScanCallback;
import com.dalveren.shopeetracker.TrackerFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;

import com.ixtefen.android.appkit.logging.AppLogger;

public final class WifiScanSyncCallback implements WifiScanCallback {

    public final WifiScanSyncProvider provider;
    public final String scanTag;

    public WifiScanSyncCallback(WifiScanSyncProvider provider, String scanTag) {
        this.provider = provider;
        this.scanTag = scanTag;
    }

    @Override
    public final void onScanResult(@NotNull ArrayList list) {
        WifiScanSyncProvider provider = this.provider;
        String scanTag = this.scanTag;
        DataPoint dataPoint = new DataPoint();
        dataPoint.traceId = scanTag;
        dataPoint.deviceId = provider.store.getDeviceId();
        dataPoint.userId = SppAuthManager.get().getUserId();
        // Map each scanned access point to its detail entry, keeping scan order
        int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(list, 10));
        // The capacity comes from the list size through mapCapacity and is raised to at least 16;
        // for example, 5 results give mapCapacity 7, so 16 is used.
        LinkedHashMap map = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            Object item = iterator.next();
            WifiInfo info = (WifiInfo) item;
            WifiInfo2 wifi = new WifiInfo2();
            wifi.setSsid(info.getSsid());
            wifi.setMacAddress(info.getMacAddress());
            wifi.setSignalStrength(info.getSignalLevel());
            wifi.setChannel(info.getChannel());
            // The scan object itself is the key, so an item equal to an earlier one replaces that
            // entry's value but keeps the earlier position.
            map.put(item, wifi);
        }
        List wifiList = CollectionsKt.toList(map.values());
        // Of the nine constructor arguments, only the last one, the Wi-Fi list, is set; the other
        // eight are null.
        dataPoint.detail = new LocationInfo(null, null, null, null, null, null, null, null, wifiList);
        TrackerFactory.getDataPoint().track(dataPoint);
        AppLogger.info("SyncManager WifiScanSyncInfo logged to TrackerFactory ");
    }

}

package com.dalveren.shopeetracker.interfaces;

import com.dalveren.shopeetracker.model.AbtestExperimentsData;

/** What the app tells the tracker about the user and device, read when each record is built. */
public interface ShopeeTrackerConfigInterface {
    String getAbtestSignature();

    AbtestExperimentsData getExpData(String key);

    Long getUserId();

    String getAppsflyerId();

    String getFingerPrint();

    String getRNVersion();

    String getShortDfpToken();
}

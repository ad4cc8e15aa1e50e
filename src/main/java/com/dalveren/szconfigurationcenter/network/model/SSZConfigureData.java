package com.dalveren.szconfigurationcenter.network.model;

import com.google.gson.annotations.SerializedName;

/** The configuration centre's own settings: how often (ms) the config is checked for updates. */
public final class SSZConfigureData {
    @SerializedName("update_interval")
    private long updateInterval;

    public final long getUpdateInterval() {
        return updateInterval;
    }
}

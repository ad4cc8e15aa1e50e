package com.dalveren.szconfigurationcenter;

import android.content.Context;

/**
 * Application context kept by SSZContentProvider for the config manager's file reads and writes.
 */
public final class ConfigHolder {
    public final Context context;

    public ConfigHolder(Context context) {
        this.context = context;
    }
}

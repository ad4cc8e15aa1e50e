/*
 * Gson-filled event carrying an integer source, read through getSource; if the key is absent it
 * stays 0.
 */
package com.dalveren.addon.logger.proto;

import com.google.gson.annotations.SerializedName;

public final class LogSourceEvent {
    @SerializedName("source")
    private int source;

    public final int getSource() {
        return source;
    }
}

package com.dalveren.sz.endpoint.endpointservice.datainterface;

/** Told about one config key: that it was asked for, then that its value is in (from memory or not). */
public interface DataListener {
    void onConfigRequested();

    void onConfigUpdated(boolean refresh);
}

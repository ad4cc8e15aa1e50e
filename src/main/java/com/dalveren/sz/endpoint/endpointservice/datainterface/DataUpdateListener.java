package com.dalveren.sz.endpoint.endpointservice.datainterface;

/** Told when the endpoint data is fetched anew and when the stored configs change. */
public interface DataUpdateListener {
    void onDataUpdated();

    void onConfigUpdated();
}

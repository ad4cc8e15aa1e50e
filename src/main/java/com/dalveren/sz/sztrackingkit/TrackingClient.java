package com.dalveren.sz.sztrackingkit;

import android.content.Context;

import com.dalveren.sz.sztrackingkit.entity.TrackingConfig;

import okhttp3.OkHttpClient;

/** Entry point of the tracking kit: holds its settings and, once set up, its engine. */
public final class TrackingClient {
    public Context context;
    public String reportUrl;
    public OkHttpClient httpClient;
    public String dbName;
    public TrackingConfig config;
    public TrackingEngine engine;

    /** Keeps the config (a null one is ignored) and hands it to the engine when there is one. */
    public void applyConfig(TrackingConfig config) {
        if (config == null) {
            return;
        }
        this.config = config;
        if (engine != null) {
            engine.config = config;
        }
    }
}

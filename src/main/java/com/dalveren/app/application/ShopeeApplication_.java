package com.dalveren.app.application;

public final class ShopeeApplication_ extends MainApplication {

    /**
     * Adds no work of its own beyond MainApplication.onCreate.
     */
    @Override
    public final void onCreate() {
        super.onCreate();
    }
}

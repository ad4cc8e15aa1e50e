package com.dalveren.app.application;

public final class ShopeeApplication_ extends ShopeeApplication {

    /**
     * Adds no work of its own beyond ShopeeApplication.onCreate.
     */
    @Override
    public final void onCreate() {
        super.onCreate();
    }
}

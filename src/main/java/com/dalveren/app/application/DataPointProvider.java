/*
 * Provider that yields a DataPointStore backed by the application's preferences for kind 0, or an
 * ApplicationManager for the application for any other kind.
 */
package com.dalveren.app.application;

import android.content.SharedPreferences;

import com.dalveren.app.data.store.DataPointStore;
import com.dalveren.app.manager.ApplicationManager;

import javax.inject.Provider;

public final class DataPointProvider implements Provider {
    public final int kind;
    public final AppComponent appComponent;

    public DataPointProvider(AppComponent appComponent, int kind) {
        this.kind = kind;
        this.appComponent = appComponent;
    }

    @Override
    public final Object get() {
        if (this.kind != 0) {
            return new ApplicationManager(this.appComponent.retrofitBuilder);
        }
        // Mode 0 is MODE_PRIVATE, and the same file name gives the same preference store within
        // the process.
        SharedPreferences sharedPreferences = this.appComponent.retrofitBuilder.getSharedPreferences("data_point_store", 0);
        return new DataPointStore(sharedPreferences);
    }
}

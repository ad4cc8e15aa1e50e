package com.dalveren.coundownview;

import android.widget.Chronometer;

import androidx.annotation.NonNull;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

/**
 * The "RNCountdownView" React view: a platform Chronometer set to count down.
 */
public final class RNCountdownViewManager extends SimpleViewManager<Chronometer> {

    @NonNull
    @Override
    public String getName() {
        return "RNCountdownView";
    }

    @NonNull
    @Override
    protected Chronometer createViewInstance(@NonNull ThemedReactContext reactContext) {
        Chronometer chronometer = new Chronometer(reactContext);
        chronometer.setCountDown(true);
        return chronometer;
    }
}

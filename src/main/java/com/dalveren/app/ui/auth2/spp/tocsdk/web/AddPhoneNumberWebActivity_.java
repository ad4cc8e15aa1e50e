/*
 * Adds intent-extra injection and view-change notification, in the AndroidAnnotations style, to
 * TocInternalWebActivity. Extras are read in onCreate before the superclass runs, and again
 * whenever setIntent replaces the intent. Each setContentView variant forwards to the superclass
 * and then notifies the view injector, so registered listeners can bind views.
 */
package com.dalveren.app.ui.auth2.spp.tocsdk.web;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.OnViewChangedNotifier;
import com.dalveren.protocol.action.ResponseCommon;

import org.androidannotations.api.view.HasViews;

public final class AddPhoneNumberWebActivity_ extends com.dalveren.app.ui.auth2.spp.tocsdk.web.TocInternalWebActivity implements HasViews {
    public static final int DEFAULT_STATE;
    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    static {
        DEFAULT_STATE = 0;
    }

    /**
     * Only keys present in the extras are applied, so a missing loginResponse or resultCode leaves
     * the previous value untouched, and a null bundle does nothing.
     */
    public final void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("loginResponse")) {
                setResponse((ResponseCommon) extras.getSerializable("loginResponse"));
            }
            if (extras.containsKey("resultCode")) {
                setResultCode(extras.getInt("resultCode"));
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // The injector is the current notifier while the superclass creates the page and is
        // restored afterwards, so views bound during creation register with this activity.
        OnViewChangedNotifier previousValue = OnViewChangedNotifier.replaceNotifier(viewInjector);
        readIntentExtras();
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousValue);
    }

    @Override
    public final void setContentView(int layout) {
        super.setContentView(layout);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public final void setIntent(Intent intent) {
        super.setIntent(intent);
        readIntentExtras();
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public final <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

}

/*
 * The concrete login activity. On creation and on every new intent, it copies the fromSource extra
 * into the page through setFromSource, and LoginPageBase then builds the page. While
 * super.onCreate runs, this activity's notifier is the current one. Each setContentView variant
 * notifies that notifier's listeners after the view is set.
 */
package com.dalveren.app.ui.auth2.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoginActivity_ extends LoginPageBase implements HasViews {

    public final OnViewChangedNotifier onViewChangedNotifier_ =
            new OnViewChangedNotifier();

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Points the current notifier at this activity's notifier only for the duration of
        // super.onCreate, then restores the earlier value.
        OnViewChangedNotifier previousNotifier =
                OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Extras load before super.onCreate, so fromSource is already set when any base-class
        // setup in onCreate runs.
        loadIntentExtras();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public final void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // The extras are reloaded after the new intent is stored, since loadIntentExtras reads
        // getIntent(); an intent without fromSource leaves the previous value in place.
        loadIntentExtras();
    }

    public final void loadIntentExtras() {
        Bundle args_ = getIntent().getExtras();
        if (args_!= null) {
            if (args_.containsKey("fromSource")) {
                setFromSource(args_.getString("fromSource"));
            }
        }
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public final <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }
}

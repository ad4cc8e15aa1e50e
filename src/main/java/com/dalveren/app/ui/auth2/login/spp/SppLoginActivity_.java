/*
 * Adds AndroidAnnotations wiring to the login activity. Intent extras are copied into the
 * activity's setters, and every setContentView variant notifies the injector so that view
 * listeners bind after the content is set. Extras are read once in onCreate and again whenever a
 * new intent is set.
 */
package com.dalveren.app.ui.auth2.login.spp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.OnViewChangedNotifier;

import org.androidannotations.api.view.HasViews;

public final class SppLoginActivity_ extends SppLoginActivity implements HasViews {
    public final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle bundle) {
        // The current notifier is swapped and restored in the same way as in the views, and here
        // the swap covers the whole of super.onCreate.
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(this.injector);
        // Extras are loaded before super.onCreate so that the parent's creation code already sees
        // them.
        loadIntentExtras();
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previous);
    }

    @Override // org.androidannotations.api.view.HasViews
    public final <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public final void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        this.injector.notifyViewChanged(this);
    }

    @Override
    public final void setIntent(Intent intent) {
        super.setIntent(intent);
        // Re-reading keeps the setters in step with the replacing intent, while keys missing from
        // it leave earlier values untouched.
        loadIntentExtras();
    }

    public final void loadIntentExtras() {
        Bundle extras = getIntent().getExtras();
        // An intent without extras changes nothing.
        if (extras != null) {
            if (extras.containsKey("fromSource")) {
                this.setFromSource(extras.getString("fromSource"));
            }
            if (extras.containsKey("authCode")) {
                // getString with a default yields an empty string when authCode maps to null,
                // while fromSource above can pass null through. authCode goes to setMFromSource
                // and authClientId goes to setMRef.
                this.setMFromSource(extras.getString("authCode", ""));
            }
            if (extras.containsKey("authClientId")) {
                this.setMRef(extras.getString("authClientId", ""));
            }
        }
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        this.injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.injector.notifyViewChanged(this);
    }
}

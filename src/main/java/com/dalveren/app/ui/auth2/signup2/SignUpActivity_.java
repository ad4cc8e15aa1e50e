/*
 * Activity subclass of LoginBaseActivity that reads fromSource from its launching Intent before
 * the base onCreate runs, and reads it again on setIntent. It swaps in its own
 * OnViewChangedNotifier during creation. It notifies that notifier after every setContentView
 * variant, so registered listeners run once the views exist.
 */
package com.dalveren.app.ui.auth2.signup2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.OnViewChangedNotifier;

import org.androidannotations.api.view.HasViews;

public final class SignUpActivity_ extends LoginBaseActivity implements HasViews {
    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Make this activity's notifier current while the base class is created
        OnViewChangedNotifier previousViewInjector = OnViewChangedNotifier.replaceNotifier(this.viewInjector);
        // fromSource is set before super.onCreate so the base class can use it during creation.
        this.loadExtras();
        super.onCreate(savedInstanceState);
        // Restores the earlier notifier once creation is done.
        OnViewChangedNotifier.replaceNotifier(previousViewInjector);
    }

    public final void loadExtras() {
        Intent intent_ = this.getIntent();
        Bundle extras_ = intent_.getExtras();
        // With no extras or no key, the current fromSource stays as it is.
        if (extras_ != null && extras_.containsKey("fromSource")) {
            this.setFromSource(extras_.getString("fromSource"));
        }

    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.viewInjector.notifyViewChanged(this);
    }

    @Override
    public final void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        this.loadExtras();
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewInjector.notifyViewChanged(this);
    }

    @Override
    public final <T extends View> T internalFindViewById(int id) {
        return this.findViewById(id);
    }
}

/*
 * A generated subclass of ActionBoxActivity that reads actionType from the launching intent's
 * extras before the base onCreate runs. It also rereads the extras whenever setIntent is called.
 * Every setContentView overload notifies registered listeners so that they can bind their child
 * views.
 */
package com.dalveren.app.ui.actionbox;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.OnViewChangedNotifier;

import org.androidannotations.api.view.HasViews;

public final class ActionBoxActivity_ extends ActionBoxActivity implements HasViews {

    public final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();
    public static final int DEFAULT_ACTION_TYPE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier currentHelper = viewHelper;
        // Makes this activity's notifier current while the base onCreate runs, so any views
        // registering listeners then attach to it; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifyHelper = OnViewChangedNotifier.replaceNotifier(currentHelper);
        // Runs before super.onCreate so that actionType is already set for anything the base
        // creation triggers.
        restoreIntentExtras();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifyHelper);
    }

    public final void restoreIntentExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            // When the key is absent, actionType keeps its inherited default of 51.
            if (extras_.containsKey("actionType")) {
                actionType = extras_.getInt("actionType");
            }
            if (extras_.containsKey("pageId")) {
                extras_.getString("pageId");
            }
        }
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Lets listeners registered on viewHelper look up their views now that the layout exists.
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public final void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Refreshes actionType from the new intent; content that was already built is left as it
        // is.
        restoreIntentExtras();
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public final <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }
}

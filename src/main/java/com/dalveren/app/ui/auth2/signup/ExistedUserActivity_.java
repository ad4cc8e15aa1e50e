/*
 * Activity subclass of SignUpActivity that fills its fields from the launching Intent before the
 * base onCreate runs. It notifies its own OnViewChangedNotifier each time content is set, so
 * listeners registered during creation see the views that were just added. loadExtras runs on
 * create and again on every setIntent, so a new Intent overwrites the fields it carries.
 */
package com.dalveren.app.ui.auth2.signup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.OnViewChangedNotifier;
import com.dalveren.app.data.viewmodel.UserData;

import org.androidannotations.api.view.HasViews;

public final class ExistedUserActivity_ extends SignUpActivity implements HasViews {
    /**
     * Always 0, because it is assigned in the static block.
     */
    public static final int defaultFlag;
    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Make this activity's notifier current while the base class is created
        OnViewChangedNotifier previousViewInjector = OnViewChangedNotifier.replaceNotifier(this.viewInjector);
        // Extras are read before super.onCreate, so userData and fromSource are already set when
        // the base class builds its screen.
        this.loadExtras();
        super.onCreate(savedInstanceState);
        // Puts back the earlier notifier, so the swap lasts only for this onCreate.
        OnViewChangedNotifier.replaceNotifier(previousViewInjector);
    }

    /**
     * A missing Bundle or missing key leaves the current value as it is. Only the keys that are
     * present overwrite fields.
     */
    public final void loadExtras() {
        Intent intent_ = this.getIntent();
        Bundle extras_ = intent_.getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("userData")) {
                this.userData = (UserData)extras_.getParcelable("userData");
            }

            if (extras_.containsKey("isReclaimNotAllowed")) {
                extras_.getBoolean("isReclaimNotAllowed");
            }

            if (extras_.containsKey("fromSource")) {
                this.setFromSource(extras_.getString("fromSource"));
            }
        }

    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after super.setContentView lets listeners look up views that now exist.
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

    static {
        defaultFlag = 0;
    }
}

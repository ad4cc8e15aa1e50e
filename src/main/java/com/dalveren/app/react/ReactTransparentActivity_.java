/*
 * Subclass of ReactTransparentActivity that fills the inherited launch fields from intent extras
 * and reports view changes to its OnViewChangedNotifier. Those fields are the module name, bundle
 * name, props event, push data, secure flag and three int settings. Extras are applied in onCreate
 * ahead of the parent's onCreate, and again whenever setIntent installs a new intent.
 */
package com.dalveren.app.react;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.OnViewChangedNotifier;

import org.androidannotations.api.view.HasViews;

public final class ReactTransparentActivity_ extends ReactTransparentActivity implements HasViews {
    public static final int MINIMAL_SDK = 0;

    public final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The current notifier points at this activity's injectionHelper only while super.onCreate
        // runs. The previous value is restored right after, so the shared field is left as it was
        // found.
        OnViewChangedNotifier previousPopulator = OnViewChangedNotifier.replaceNotifier(injectionHelper);
        // This runs before super.onCreate, so the parent's creation code already reads the values
        // from the launching intent.
        restoreIntentExtras();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousPopulator);
    }

    @Override
    public final void setContentView(int layoutResourceID) {
        super.setContentView(layoutResourceID);
        // The notifier is told only after the layout is inflated, so anything that looks up views
        // then finds them.
        injectionHelper.notifyViewChanged(this);
    }

    @Override
    public final void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new intent would otherwise update getIntent() while the fields kept the old extras.
        restoreIntentExtras();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injectionHelper.notifyViewChanged(this);
    }

    /**
     * The types follow the keys: four strings, one boolean and three ints. A key missing from the
     * bundle keeps the field's current value. For example, a new intent with only moduleName
     * changes moduleName and leaves bundleName as it was. A null extras bundle skips every
     * assignment.
     */
    public final void restoreIntentExtras() {
        final Intent intent_ = getIntent();
        final Bundle extras = intent_.getExtras();

        if (extras != null) {
            if (extras.containsKey("moduleName")) {
                moduleName = extras.getString("moduleName");
            }
            if (extras.containsKey("bundleName")) {
                bundleName = extras.getString("bundleName");
            }
            if (extras.containsKey("propsEvent")) {
                propsEvent = extras.getString("propsEvent");
            }
            if (extras.containsKey("pushData")) {
                pushData = extras.getString("pushData");
            }

            if (extras.containsKey("secure")) {
                secure = extras.getBoolean("secure");
            }
            if (extras.containsKey("processingIndicator")) {
                processingIndicator = extras.getInt("processingIndicator");
            }
            if (extras.containsKey("enterType")) {
                enterType = extras.getInt("enterType");
            }
            if (extras.containsKey("orientation")) {
                orientation = extras.getInt("orientation");
            }
        }
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injectionHelper.notifyViewChanged(this);
    }

    @SuppressWarnings("TypeParameterUnusedInFormals")
    @Override
    public final <T extends View> T internalFindViewById(int resId) {
        // The result is cast to whatever type the caller expects, so a mismatch only surfaces as a
        // cast failure at the call site.
        return findViewById(resId);
    }
}

package com.dalveren.app.react;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.play.core.splitinstall.testing.n;

import org.androidannotations.api.view.HasViews;

/**
 * Subclass that fills the base activity's fields from intent extras and hooks content-view changes
 * into injectionHelper.
 */
public final class ReactTransparentActivity_ extends ReactTransparentActivity implements HasViews {
    public static final int MINIMAL_SDK = 0;

    public final n injectionHelper = new n(4);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // n.b points at this activity's injectionHelper only while super.onCreate runs. The
        // previous value is restored right after, so the shared field is left as it was found.
        n previousPopulator = n.b;
        n.b = injectionHelper;
        // Must run before super.onCreate so the base onCreate already sees the extras.
        restoreIntentExtras();
        super.onCreate(savedInstanceState);
        n.b = previousPopulator;
    }

    @Override
    public final void setContentView(int layoutResourceID) {
        super.setContentView(layoutResourceID);
        // Each setContentView overload makes this call after the view is set, whichever overload
        // is used.
        injectionHelper.a(this);
    }

    @Override
    public final void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Extras from the new intent overwrite only the keys they contain. Absent keys keep their
        // earlier values.
        restoreIntentExtras();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injectionHelper.a(this);
    }

    public final void restoreIntentExtras() {
        final Intent intent_ = getIntent();
        final Bundle extras = intent_.getExtras();

        // An intent without extras leaves every field as it was.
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
        injectionHelper.a(this);
    }

    @SuppressWarnings("TypeParameterUnusedInFormals")
    @Override
    public final <T extends View> T internalFindViewById(int resId) {
        return findViewById(resId);
    }
}

/*
 * Extends the trim activity with view-change notification and intent-extra injection: the
 * "videoURL" string extra is copied into videoUrl before the base onCreate runs and again whenever
 * setIntent supplies a new intent, and each setContentView overload notifies viewCache after the
 * content is set so registered listeners can look up their views.
 */
package com.dalveren.app.ui.video.trim;

import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.OnViewChangedNotifier;

import org.androidannotations.api.view.HasViews;

public final class VideoTrimActivity_ extends VideoTrimBaseActivity implements HasViews {
    public final OnViewChangedNotifier viewCache = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // viewCache is held as the current notifier only while onCreate runs, and the previous
        // value is restored afterwards.
        OnViewChangedNotifier oldCache = OnViewChangedNotifier.replaceNotifier(viewCache);
        // Runs before super.onCreate so base-class setup that reads videoUrl already sees the
        // extra.
        injectIntentExtras();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(oldCache);
    }

    public final void injectIntentExtras() {
        BaseBundle extras = getIntent().getExtras();
        // A missing bundle or key leaves videoUrl at its previous value, so a new intent without
        // the key keeps the old URL.
        if (extras != null && extras.containsKey("videoURL")) {
            videoUrl = extras.getString("videoURL");
        }
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewCache.notifyViewChanged(this);
    }

    @Override
    public final void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectIntentExtras();
    }

    @Override
    public final <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewCache.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewCache.notifyViewChanged(this);
    }
}

/*
 * Adds AndroidAnnotations plumbing to the loading activity: it copies launch intent extras into
 * the base class's fields and binds the dynamicLoader and errorView fields once content is set.
 * onCreate makes its own notifier current, registers itself, reads extras and runs the base
 * onCreate, then restores the previous notifier. Every setContentView overload notifies that
 * notifier, which calls back onViewChanged to look the views up again.
 */
package com.dalveren.app.plugin.dynamicfeature;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.beeasy.renreren.R;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DynamicFeatureLoadingActivity_ extends DynamicFeatureLoadingActivity implements org.androidannotations.api.view.HasViews,
        org.androidannotations.api.view.OnViewChangedListener {

    public static final int DEFAULT_VALUE = 0;

    public final OnViewChangedNotifier installer = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle bundle) {
        // the activity's notifier is current while extras are read and the base class is created
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(installer);
        // Registration goes to whichever notifier is current, so it must sit between the two
        // replaceNotifier calls to land on installer.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are read before super.onCreate so the base class already sees moduleNames,
        // loadType and the other fields while it is created.
        readIntentExtras();
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previous);
    }

    /**
     * Each field is overwritten only when its key is present, and null extras change nothing; keys
     * map to differently named fields: downloadType to loadType, loadingUI to status,
     * hideCancelButton to forceDownload.
     */
    public final void readIntentExtras() {
        Bundle bundle_ = this.getIntent().getExtras();
        if (bundle_ != null) {
            if (bundle_.containsKey("moduleNames")) {
                this.moduleNames = bundle_.getStringArrayList("moduleNames");
            }
            if (bundle_.containsKey("bundleNames")) {
                this.bundleNames = bundle_.getStringArrayList("bundleNames");
            }
            if (bundle_.containsKey("downloadType")) {
                this.loadType = bundle_.getInt("downloadType");
            }
            if (bundle_.containsKey("loadingUI")) {
                this.status = bundle_.getInt("loadingUI");
            }
            if (bundle_.containsKey("hideCancelButton")) {
                this.forceDownload = bundle_.getBoolean("hideCancelButton");
            }
        }
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after super.setContentView means the new views are attached when onViewChanged
        // looks them up.
        installer.notifyViewChanged(this);
    }

    @Override
    public final void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reading keeps the fields in step with a replacement intent, since onCreate does not
        // run again for it.
        readIntentExtras();
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        installer.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        installer.notifyViewChanged(this);
    }

    /** The page's content (loader and error view), bound before the page puts the loader in progress mode. */
    @Override
    public void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_dynamic_feature_loading);
        super.initContent(savedInstanceState);
    }

    @Override
    public final void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        // Runs after every setContentView, so both fields are resolved again against the current
        // content; an id absent from it yields null.
        this.dynamicLoader = hasViews.internalFindViewById(R.id.dynamicLoader);
        this.errorView = hasViews.internalFindViewById(R.id.errorView);
    }

    @Override
    public final <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }
}

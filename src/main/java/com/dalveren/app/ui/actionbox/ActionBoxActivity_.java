package com.dalveren.app.ui.actionbox;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.play.core.splitinstall.testing.n;

import org.androidannotations.api.view.HasViews;

public final class ActionBoxActivity_ extends ActionBoxActivity implements HasViews {

    public final n viewHelper = new n(4);
    public static final int DEFAULT_ACTION_TYPE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        n currentHelper = viewHelper;
        n previousNotifyHelper = n.b;
        n.b = currentHelper;
        restoreIntentExtras();
        super.onCreate(savedInstanceState);
        n.b = previousNotifyHelper;
    }

    public final void restoreIntentExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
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
        viewHelper.a(this);
    }

    @Override
    public final void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        restoreIntentExtras();
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewHelper.a(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewHelper.a(this);
    }

    @Override
    public final <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }
}

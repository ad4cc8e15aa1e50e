/*
 * Provides the row view for a child action item, inflating its layout into itself on the first
 * onFinishInflate and then binding the inherited child-view fields through onViewChanged. Only
 * view lookups happen here; the fields themselves are inherited.
 */
package com.dalveren.app.ui.actionbox2.item;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.beeasy.renreren.R;
import org.androidannotations.api.view.OnViewChangedNotifier;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;

public final class ChildActionItemView extends BaseActionItemView implements HasViews, OnViewChangedListener {
    public boolean inflated = false;
    public final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    public ChildActionItemView(Context context) {
        super(context);
        // The current notifier is saved, swapped for this view's helper while the registration call
        // runs, then restored, so whatever was set before is put back.
        OnViewChangedNotifier rememberHelper = OnViewChangedNotifier.replaceNotifier(this.viewHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(rememberHelper);
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        // Runs once per inflation, triggered by notifyViewChanged, and only stores references; an
        // id missing from the layout leaves its field null.
        this.decorationContainer = hasViews.internalFindViewById(R.id.decoration_container);
        this.decorationCircle = hasViews.internalFindViewById(R.id.decoration_circle);
        this.titleView = (TextView) hasViews.internalFindViewById(R.id.tvTitle);
        this.contentView = (TextView) hasViews.internalFindViewById(R.id.tvContent);
        this.timeView = (TextView) hasViews.internalFindViewById(R.id.tvTime);
        this.divider = hasViews.internalFindViewById(R.id.divider);
    }

    @Override
    public final void onFinishInflate() {
        // The inflated flag makes repeat calls skip inflation, so the layout is added to this view
        // only once.
        if (!this.inflated) {
            this.inflated = true;
            View.inflate(getContext(), R.layout.item_child_action, this);
            this.viewHelper.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public final <T extends View> T internalFindViewById(int i) {
        return (T) findViewById(i);
    }
}

package com.dalveren.app.ui.actionbox2.item;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.beeasy.renreren.R;
import com.google.android.play.core.splitinstall.testing.n;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;

/**
 * Item view for one child action row. Layout inflation and view binding happen in onFinishInflate,
 * not in the constructor.
 */
public final class ChildActionItemView extends BaseActionItemView implements HasViews, OnViewChangedListener {
    public boolean inflated = false;
    public final n viewHelper = new n(4);

    public ChildActionItemView(Context context) {
        super(context);
        // The current n.b is saved, swapped for this view's helper while n.b(this) runs, then
        // restored, so whatever was set before is put back.
        n rememberHelper = n.b;
        n.b = this.viewHelper;
        n.b(this);
        n.b = rememberHelper;
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        this.decorationContainer = hasViews.internalFindViewById(R.id.decoration_container);
        this.decorationCircle = hasViews.internalFindViewById(R.id.decoration_circle);
        this.titleView = (TextView) hasViews.internalFindViewById(R.id.tvTitle);
        this.contentView = (TextView) hasViews.internalFindViewById(R.id.tvContent);
        this.timeView = (TextView) hasViews.internalFindViewById(R.id.tvTime);
        this.divider = hasViews.internalFindViewById(R.id.divider);
    }

    @Override
    public final void onFinishInflate() {
        // The guard keeps the layout from being inflated a second time if onFinishInflate is
        // called again.
        if (!this.inflated) {
            this.inflated = true;
            View.inflate(getContext(), R.layout.item_child_action, this);
            this.viewHelper.a(this);
        }
        super.onFinishInflate();
    }

    @Override
    public final <T extends View> T internalFindViewById(int i) {
        return (T) findViewById(i);
    }
}

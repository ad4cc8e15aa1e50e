/*
 * Builds a folder row whose layout is inflated into the view itself on the first onFinishInflate
 * call, after which the notifier calls onViewChanged to bind the child views and push the values
 * held in the inherited fields onto them. The constructor reads the padding sizes and registers
 * this view with its own helper. A caller must therefore construct the view, then call
 * onFinishInflate, and only then use setters that touch child views.
 */
package com.dalveren.app.ui.actionbox2.item;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beeasy.renreren.R;
import org.androidannotations.api.view.OnViewChangedNotifier;
import com.dalveren.design.badgeview.BadgeView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;

public final class ActionBoxFolderView extends FolderItemView implements HasViews, OnViewChangedListener {
    /**
     * Guards onFinishInflate so the layout is inflated and bound at most once, even if the method
     * runs a second time.
     */
    public boolean inflated = false;
    public final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    public ActionBoxFolderView(Context context) {
        super(context);
        // The current notifier is swapped for this view's helper and restored afterwards. The
        // padding fields must be set before onViewChanged applies them.
        OnViewChangedNotifier rememberHelper = OnViewChangedNotifier.replaceNotifier(this.viewHelper);
        Resources resources = getContext().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Both sizes are only stored here, because parentContainer does not exist until the layout
        // is inflated.
        this.horizontalPadding = resources.getDimensionPixelSize(R.dimen.dp16);
        this.verticalPadding = resources.getDimensionPixelSize(R.dimen.dp8);
        resources.getDimensionPixelSize(R.dimen.dp64);
        OnViewChangedNotifier.replaceNotifier(rememberHelper);
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        this.iconView = (ImageView) hasViews.internalFindViewById(com.facebook.R.id.icon);
        this.titleView = (TextView) hasViews.internalFindViewById(com.facebook.R.id.title);
        this.subTitleView = (TextView) hasViews.internalFindViewById(R.id.sub_title);
        this.badgeView = (BadgeView) hasViews.internalFindViewById(R.id.badge);
        this.arrowView = (ImageView) hasViews.internalFindViewById(R.id.arrow);
        this.dividerView = hasViews.internalFindViewById(R.id.divider);
        this.parentContainer = hasViews.internalFindViewById(R.id.parent_container);
        // Fields written before inflation, such as the icon resource and title, are copied onto
        // the newly bound views here.
        this.iconView.setImageResource(this.folderIconRes);
        this.titleView.setText(this.title);
        this.subTitleView.setText(null);
        // With badgeVisible true the badge is prepared and shown (visibility 0); otherwise it is
        // removed from layout (visibility 8).
        if (this.badgeVisible) {
            this.badgeView.prepare();
            this.badgeView.setVisibility(0);
        } else {
            this.badgeView.setVisibility(8);
        }
        this.parentContainer.setPadding(this.horizontalPadding, this.verticalPadding, this.horizontalPadding, this.verticalPadding);
        // Calling setDivider reapplies the background that matches showDivider, which defaults to
        // true.
        setDivider(this.showDivider);
        this.arrowVisible = this.arrowVisible;
        if (this.arrowVisible) {
            this.arrowView.setVisibility(0);
        } else {
            this.arrowView.setVisibility(8);
        }
    }

    @Override
    public final void onFinishInflate() {
        if (!this.inflated) {
            this.inflated = true;
            View.inflate(getContext(), R.layout.action_box_folder_view, this);
            this.viewHelper.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public final <T extends View> T internalFindViewById(int i) {
        return (T) findViewById(i);
    }
}

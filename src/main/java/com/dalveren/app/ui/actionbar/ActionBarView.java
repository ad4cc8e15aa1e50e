/*
 * Action bar view wired in the AndroidAnnotations style. The constructor registers the view with
 * its own notifier and reads pixel sizes from resources. onFinishInflate then inflates
 * action_bar_layout into the view once and fires the notifier. onViewChanged binds each child view
 * into the ActionBar fields and calls initViews, which therefore runs only after every child field
 * has been looked up.
 */
package com.dalveren.app.ui.actionbar;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import com.beeasy.renreren.R;
import org.androidannotations.api.view.OnViewChangedNotifier;
import com.dalveren.app.ui.common.IconImageView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;

public final class ActionBarView extends ActionBar implements HasViews, OnViewChangedListener {
    /**
     * Guards onFinishInflate so the layout is inflated and the views are bound only once, even if
     * it is called again.
     */
    public boolean inflated = false;
    /**
     * Notifier that holds this view as its listener; notifyViewChanged on it leads to
     * onViewChanged.
     */
    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();
    /** The UI event bus, handed in by the activity component's injectActionBar. */
    public com.dalveren.app.util.UiEventBus uiEventBus;

    /** Component that injects an action bar's dependencies. */
    public interface Injector {
        void injectActionBar(ActionBarView actionBarView);
    }

    public ActionBarView(Context context, ActionBar.ActionBarConfig actionBarConfig) {
        super(context, actionBarConfig);
        // Must run before registerOnViewChangedListener, which registers with whichever notifier
        // is current at that moment.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewInjector);
        // The current notifier is replaced only while this constructor runs and is restored at the
        // end.
        Resources resources = getContext().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Sizes are read in pixels: getDimensionPixelOffset truncates, and getDimensionPixelSize
        // rounds and gives at least 1 px for a non-zero dimension.
        this.dp24Offset = resources.getDimensionPixelOffset(R.dimen.dp24);
        resources.getDimensionPixelOffset(R.dimen.dp16);
        this.actionBarHeight = resources.getDimensionPixelSize(R.dimen.action_bar_height);
        this.actionIconWidth = resources.getDimensionPixelSize(R.dimen.action_icon_width);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override // org.androidannotations.api.view.OnViewChangedListener
    public final void onViewChanged(HasViews hasViews) {
        this.leadingSpace = (Space) hasViews.internalFindViewById(R.id.leading_space);
        this.homeButton = (ImageButton) hasViews.internalFindViewById(R.id.home_btn);
        // action_container is looked up under com.facebook.R.id, while the other ids come from the
        // app's R.
        this.actionContainer = (LinearLayout) hasViews.internalFindViewById(com.facebook.R.id.action_container);
        this.mainContainer = (RelativeLayout) hasViews.internalFindViewById(R.id.main_container);
        this.titleIcon = (ImageView) hasViews.internalFindViewById(R.id.title_icon);
        this.titleText = (TextView) hasViews.internalFindViewById(R.id.title_text);
        this.titleHeadingContainer = (ViewGroup) hasViews.internalFindViewById(R.id.title_heading_container);
        this.subTitle = (TextView) hasViews.internalFindViewById(R.id.sub_title);
        this.titleTextContainer = (LinearLayout) hasViews.internalFindViewById(R.id.title_text_container);
        // The search view is held as a ViewStub here and is not inflated by this binding.
        this.searchViewStub = (ViewStub) hasViews.internalFindViewById(R.id.search_view_stub);
        this.searchIcon = (IconImageView) hasViews.internalFindViewById(R.id.search_icon);
        this.titleContainer = (ViewGroup) hasViews.internalFindViewById(R.id.title_container);
        this.titleBox = (ViewGroup) hasViews.internalFindViewById(R.id.title_box);
        this.trailingSpace = (Space) hasViews.internalFindViewById(R.id.trailing_space);
        // Runs last so that initViews sees every field bound above; an id missing from the layout
        // leaves its field null.
        initViews();
    }

    @Override
    public final void onFinishInflate() {
        if (!this.inflated) {
            this.inflated = true;
            // Inflates the layout with this view as parent, adding its children before the
            // notifier binds them.
            View.inflate(getContext(), R.layout.action_bar_layout, this);
            this.viewInjector.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override // org.androidannotations.api.view.HasViews
    public final <T extends View> T internalFindViewById(int i) {
        // Unchecked cast: the caller's target type must match the view's real class, or a
        // ClassCastException follows at the assignment.
        return (T) findViewById(i);
    }
}

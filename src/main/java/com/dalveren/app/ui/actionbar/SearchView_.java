/*
 * Search bar view wired in the AndroidAnnotations style. onFinishInflate inflates
 * action_bar_search_layout once and fires its notifier. onViewChanged then binds the cross button
 * and the edit field, attaches the clear behaviour to the cross button, and registers this view as
 * the field's text watcher and editor-action listener. The cross button clears typed text, or
 * closes the search when the field is already empty, and posts a different event bus event in each
 * case.
 */
package com.dalveren.app.ui.actionbar;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.beeasy.renreren.R;
import com.ixtefen.android.appkit.eventbus.EventReceiver;
import org.androidannotations.api.view.OnViewChangedNotifier;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;

public final class SearchView_ extends SearchViewBase implements HasViews, OnViewChangedListener {
    /**
     * Guards against inflating the layout and binding the views a second time.
     */
    public boolean inflated = false;
    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    public SearchView_(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // The current notifier is changed only around the registration call and then restored, so
        // its earlier value survives this constructor.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewInjector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override // org.androidannotations.api.view.OnViewChangedListener
    public final void onViewChanged(HasViews hasViews) {
        this.crossButton = (ImageButton) hasViews.internalFindViewById(R.id.cross_btn);
        this.searchEdit = (EditText) hasViews.internalFindViewById(R.id.search_edit);
        // The cross button is optional; without it no clear handler is set.
        View view = this.crossButton;
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    SearchViewBase searchView = SearchView_.this;
                    // Emptiness is read before the text is cleared, since after setText(null) the
                    // field would always be empty.
                    boolean empty = TextUtils.isEmpty(searchView.searchEdit.getText());
                    searchView.keyword = "";
                    searchView.searchEdit.setText(null);
                    // Clearing an already empty field cancels the search
                    if (empty) {
                        searchView.closeSearch();
                        searchView.eventBus.postEvent("SEARCH_TEXT_CANCELLED", new EventReceiver());
                    } else {
                        searchView.eventBus.postEvent("SEARCH_TEXT_CHANGED", new EventReceiver(""));
                    }
                }
            });
        }
        // searchEdit is used without a null check, so the layout must contain search_edit.
        this.searchEdit.addTextChangedListener(this);
        this.searchEdit.setOnEditorActionListener(this);
    }

    @Override
    public final void onFinishInflate() {
        if (!this.inflated) {
            this.inflated = true;
            // Inflation must come before notifyViewChanged so that the ids can be found.
            View.inflate(getContext(), R.layout.action_bar_search_layout, this);
            this.viewInjector.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override // org.androidannotations.api.view.HasViews
    public final <T extends View> T internalFindViewById(int i) {
        return (T) findViewById(i);
    }
}

/*
 * Shows a progress screen whose child views are bound through an OnViewChangedNotifier. Each
 * constructor registers the view as a listener on its own notifier. The first onFinishInflate
 * inflates the progress layout and fires that notifier. This calls onViewChanged, which looks up
 * each child by id through internalFindViewById, connects the back and cancel buttons to
 * dismiss(), and sets their visibility. Registration in the constructor has to happen before
 * onFinishInflate, or the notification reaches no listener.
 */
package com.dalveren.app.react.dynamic;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.beeasy.renreren.R;
import org.androidannotations.api.view.OnViewChangedNotifier;
import com.dalveren.app.react.ReactBaseView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;

public final class ProgressView extends ReactDynamicController implements HasViews, OnViewChangedListener {
    /**
     * Stays false until the first onFinishInflate and is never reset.
     */
    public boolean initialized = false;
    /**
     * Each instance has its own OnViewChangedNotifier, which sits in the current notifier only for
     * the constructor's the registration call call.
     */
    public final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    public ProgressView(Context context, ReactBaseView.Callback callback) {
        super(context, callback);
        // Register with this view's own notifier, then restore the previously active one
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public ProgressView(Context context, ReactBaseView.Callback callback, boolean isHomeScreen) {
        super(context, callback, isHomeScreen);
        // Same swap as the other constructor. The registration call must run between the assignment
        // and the restore.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /** Inflated from a layout (the feature loading screen's); onFinishInflate then fills it. */
    public ProgressView(Context context, android.util.AttributeSet attrs) {
        // Uses the same registration swap as the other constructors, so layout inflation also
        // reaches onViewChanged.
        super(context, attrs);
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onFinishInflate() {
        // Inflation and injector.notifyViewChanged(this) happen at most once per instance.
        // super.onFinishInflate() runs on every call.
        if (!initialized) {
            // The flag is set before inflating, so a nested onFinishInflate call during inflation
            // skips this block and does not inflate a second time.
            initialized = true;
            inflate(getContext(), R.layout.rn_dynamic_progress_layout, this);
            injector.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the inflated layout leaves the matching field null.
        progressText = (TextView) hasViews.internalFindViewById(R.id.tvProgress);
        progressBar = (ProgressBar) hasViews.internalFindViewById(R.id.progressBar);
        progressLayout = (ViewGroup) hasViews.internalFindViewById(R.id.progressLayout);
        actionBarContainer = (ViewGroup) hasViews.internalFindViewById(R.id.actionBarContainer);
        backButton = (ImageButton) hasViews.internalFindViewById(R.id.backButton);
        cancelButton = (Button) hasViews.internalFindViewById(R.id.cancelButton);
        progressStatusText = (TextView) hasViews.internalFindViewById(R.id.progressStatusTextView);
        // The null checks skip listener wiring for any button the layout lacks.
        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        if (cancelButton != null) {
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        // Both buttons follow isHomeScreen in the same way. When it is true, the back and cancel
        // buttons are both GONE. When it is false, both are VISIBLE.
        getBackButton().setVisibility(!isHomeScreen ? VISIBLE : GONE);
        getCancelButton().setVisibility(isHomeScreen ? GONE : VISIBLE);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // The search covers only this view's own hierarchy. Because the cast is unchecked, a view
        // of the wrong type fails with ClassCastException where the caller assigns it.
        return (T) findViewById(id);
    }
}

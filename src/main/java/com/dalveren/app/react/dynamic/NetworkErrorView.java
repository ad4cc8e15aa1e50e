package com.dalveren.app.react.dynamic;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.beeasy.renreren.R;
import org.androidannotations.api.view.OnViewChangedNotifier;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;

/**
 * Children come from rn_dynamic_network_error_layout, inflated in onFinishInflate. onViewChanged
 * then looks them up by id through internalFindViewById.
 */
public final class NetworkErrorView extends ReactDynamicErrorController implements HasViews, OnViewChangedListener {
    public boolean initialized = false;
    /**
     * Each instance has its own OnViewChangedNotifier, which is placed in the current notifier only
     * for the constructor's the registration call call.
     */
    public final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    public NetworkErrorView(Context context) {
        super(context);
        // Register with this view's own notifier, then restore the previously active one
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public NetworkErrorView(Context context, boolean isHomeScreen) {
        super(context, isHomeScreen);
        // Same swap as the other constructor. The registration call must stay between the
        // assignment and the restore, or it runs with the outer value.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /** Inflated from a layout (the feature loading screen's); onFinishInflate then fills it. */
    public NetworkErrorView(Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onFinishInflate() {
        // The flag limits inflation and injector.notifyViewChanged(this) to once per instance even
        // if onFinishInflate is called again. super.onFinishInflate() still runs every time.
        if (!initialized) {
            initialized = true;
            inflate(getContext(), R.layout.rn_dynamic_network_error_layout, this);
            injector.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        actionBarContainer = (ViewGroup) hasViews.internalFindViewById(R.id.actionBarContainer);
        backButton = (ImageButton) hasViews.internalFindViewById(R.id.backButton);
        errorTitle = (TextView) hasViews.internalFindViewById(R.id.tvErrorTitle);
        errorMessage = (TextView) hasViews.internalFindViewById(R.id.tvErrorMessage);
        errorIcon = (ImageView) hasViews.internalFindViewById(R.id.errorIcon);
        cancelButton = (Button) hasViews.internalFindViewById(R.id.cancelButton);
        View retryButton = hasViews.internalFindViewById(R.id.retryButton);
        // findViewById returns null for ids missing from the layout, so listeners are attached
        // only to buttons that were found.
        if (retryButton != null) {
            retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // callback is read at click time, so one set after binding is still used. When
                    // it is null, retry does nothing.
                    ErrorCallback errorCallback = callback;
                    if (errorCallback != null) {
                        errorCallback.onRetry();
                    }
                }
            });
        }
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
        // Back and cancel are both shown off the home screen and both hidden on it. Either click
        // dismisses.
        getBackButton().setVisibility(!isHomeScreen ? VISIBLE : GONE);
        getCancelButton().setVisibility(isHomeScreen ? GONE : VISIBLE);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }
}

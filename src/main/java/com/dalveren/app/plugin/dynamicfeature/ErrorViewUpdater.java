/*
 * Shows an error page in the loading activity using the three int values and the callback it was
 * built with. When the activity has no errorView, it builds a NetworkErrorView, sets it up with
 * false, paints it with the background colour and stores it on the activity. The view then becomes
 * the activity's content and receives icon, title, message and callback in turn.
 */
package com.dalveren.app.plugin.dynamicfeature;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.beeasy.renreren.R;
import com.dalveren.app.react.dynamic.ReactDynamicErrorController;
import com.dalveren.app.react.dynamic.NetworkErrorView;

public final class ErrorViewUpdater implements Runnable {

    public final DynamicFeatureLoadingActivity activity;
    public final ReactDynamicErrorController.ErrorCallback callback;
    public final int errorIcon;
    public final int errorTitle;
    public final int errorMessage;

    public ErrorViewUpdater(
            DynamicFeatureLoadingActivity activity,
            ReactDynamicErrorController.ErrorCallback callback,
            int icon,
            int title,
            int message) {
        this.activity = activity;
        this.callback = callback;
        this.errorIcon = icon;
        this.errorTitle = title;
        this.errorMessage = message;
    }

    @Override
    public final void run() {
        if (activity.errorView == null) {
            NetworkErrorView networkErrorView = new NetworkErrorView(activity);
            // Called by hand because a view built in code, not inflated from XML, never gets this
            // callback from the framework.
            networkErrorView.onFinishInflate();
            activity.errorView = networkErrorView;
            networkErrorView.setup(false);
            View errorViewBG = activity.errorView;
            if (errorViewBG != null) errorViewBG.setBackgroundColor(ContextCompat.getColor(activity, R.color.background));
            if (activity.errorView != null) activity.errorView.setCallback(callback);
        }
        // Runs whether the view is new or reused, so each run replaces whatever content is showing
        // with the error view.
        activity.setContentView(activity.errorView);
        if (activity.errorView != null) activity.errorView.setErrorIcon(errorIcon);
        if (activity.errorView != null) activity.errorView.setErrorTitle(errorTitle);
        if (activity.errorView != null) activity.errorView.setErrorMessage(errorMessage);
        if (activity.errorView != null) activity.errorView.setCallback(callback);
    }
}

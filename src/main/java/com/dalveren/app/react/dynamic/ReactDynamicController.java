package com.dalveren.app.react.dynamic;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalveren.app.react.ReactBaseView;
import com.renreren.common.ui.ActivityLookup;

/**
 * The loading screen of a React page or a module download: a progress bar with its percentage and
 * status text, back and cancel buttons, and an error screen shown over it on failure. The subclass
 * inflates the layout and binds the views.
 */
public abstract class ReactDynamicController extends FrameLayout {

    protected final ReactBaseView.Callback callback;
    protected final boolean isHomeScreen;
    public TextView progressText;
    public ProgressBar progressBar;
    protected ViewGroup progressLayout;
    protected ViewGroup actionBarContainer;
    protected ImageButton backButton;
    protected Button cancelButton;
    public TextView progressStatusText;
    protected NetworkErrorView errorView;
    private int loadingProgress;

    public ReactDynamicController(Context context, ReactBaseView.Callback callback) {
        this(context, callback, false);
    }

    public ReactDynamicController(Context context, ReactBaseView.Callback callback, boolean isHomeScreen) {
        super(context);
        this.callback = callback;
        this.isHomeScreen = isHomeScreen;
    }

    /** Inflated from a layout: no callback (dismissing closes the page), not on the home screen. */
    public ReactDynamicController(Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
        this.callback = null;
        this.isHomeScreen = false;
    }

    public ImageButton getBackButton() {
        return backButton;
    }

    public Button getCancelButton() {
        return cancelButton;
    }

    /** Shows the view's own action bar when it stands in for a whole page. */
    public void setup(boolean showActionBar) {
        setClickable(true);
        if (actionBarContainer != null) {
            actionBarContainer.setVisibility(showActionBar ? VISIBLE : GONE);
        }
    }

    public int getLoadingProgress() {
        return loadingProgress;
    }

    /** The progress in percent, kept within 0 to 100. */
    public void setLoadingProgress(int progress) {
        loadingProgress = Math.max(0, Math.min(100, progress));
        if (progressBar != null) {
            progressBar.setProgress(loadingProgress);
        }
        if (progressText != null) {
            progressText.setText(loadingProgress + "%");
        }
    }

    /** Drops an error screen shown earlier and shows the progress again. */
    public void handleChangeToProgressMode() {
        if (errorView != null) {
            removeView(errorView);
            errorView = null;
        }
        if (progressLayout != null) {
            progressLayout.setVisibility(VISIBLE);
        }
    }

    /** Shows the error screen over the progress, with the given texts and retry callback. */
    public void showError(int icon, int title, int message, ReactDynamicErrorController.ErrorCallback errorCallback) {
        if (errorView == null) {
            errorView = new NetworkErrorView(getContext(), isHomeScreen);
            errorView.onFinishInflate();
            errorView.setup(false);
            addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (progressLayout != null) {
            progressLayout.setVisibility(GONE);
        }
        errorView.setErrorIcon(icon);
        errorView.setErrorTitle(title);
        errorView.setErrorMessage(message);
        errorView.setCallback(errorCallback);
    }

    /** The back key does what the back button does. */
    public void handleBack() {
        dismiss();
    }

    /** Hands the close to the owner's callback, or closes the page when there is none. */
    public void dismiss() {
        if (callback != null) {
            callback.onAction();
            return;
        }
        Activity activity = ActivityLookup.findActivity(getContext());
        if (activity != null) {
            activity.finish();
        }
    }
}

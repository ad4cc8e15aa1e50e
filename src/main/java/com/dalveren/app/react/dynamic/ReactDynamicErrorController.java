package com.dalveren.app.react.dynamic;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.renreren.common.ui.ActivityLookup;

/**
 * The error screen of a React page or a module download: an icon, a title, a message and a retry
 * button, with back and cancel buttons that close the page. The subclass inflates the layout and
 * binds the views.
 */
public abstract class ReactDynamicErrorController extends FrameLayout {

    /** Told when the user asks to try again. */
    public interface ErrorCallback {
        void onRetry();
    }

    protected final boolean isHomeScreen;
    protected ViewGroup actionBarContainer;
    protected ImageButton backButton;
    protected TextView errorTitle;
    protected TextView errorMessage;
    protected ImageView errorIcon;
    protected Button cancelButton;
    protected ErrorCallback callback;

    public ReactDynamicErrorController(Context context) {
        this(context, false);
    }

    public ReactDynamicErrorController(Context context, boolean isHomeScreen) {
        super(context);
        this.isHomeScreen = isHomeScreen;
    }

    /** Inflated from a layout: not on the home screen. */
    public ReactDynamicErrorController(Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
        this.isHomeScreen = false;
    }

    public ImageButton getBackButton() {
        return backButton;
    }

    public Button getCancelButton() {
        return cancelButton;
    }

    /**
     * Shows the view's own action bar when it stands in for a whole page, and keeps touches from
     * reaching the content underneath.
     */
    public void setup(boolean showActionBar) {
        setClickable(true);
        if (actionBarContainer != null) {
            actionBarContainer.setVisibility(showActionBar ? VISIBLE : GONE);
        }
    }

    public void setErrorIcon(int iconRes) {
        if (errorIcon != null && iconRes != 0) {
            errorIcon.setImageResource(iconRes);
        }
    }

    public void setErrorTitle(int titleRes) {
        if (errorTitle != null && titleRes != 0) {
            errorTitle.setText(titleRes);
        }
    }

    public void setErrorMessage(int messageRes) {
        if (errorMessage != null && messageRes != 0) {
            errorMessage.setText(messageRes);
        }
    }

    public void setCallback(ErrorCallback callback) {
        this.callback = callback;
    }

    /** Closes the page the view is shown on. */
    public void dismiss() {
        Activity activity = ActivityLookup.findActivity(getContext());
        if (activity != null) {
            activity.finish();
        }
    }
}

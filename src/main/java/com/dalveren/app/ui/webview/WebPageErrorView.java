package com.dalveren.app.ui.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.beeasy.renreren.R;

/**
 * The view a web page shows in place of a page that failed to load: a message and a retry button.
 */
public class WebPageErrorView extends FrameLayout {
    public final View retryButton;
    /** The exception tracker the home component hands in (its clockUtil). */
    public com.dalveren.app.util.ExceptionTracker clockUtil;

    public WebPageErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.web_view_error_tab, this);
        retryButton = findViewById(R.id.button);
    }

    public void setOnRetryClickListener(View.OnClickListener listener) {
        retryButton.setOnClickListener(listener);
    }

    /** Back to the state before a retry: the retry button can be tapped again. */
    public void reset() {
        retryButton.setEnabled(true);
    }
}

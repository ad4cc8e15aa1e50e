package com.dalveren.app.ui.webview;

import android.view.View;

/** The error view's retry: hides the error and loads the page again. */
public final class RetryClickListener implements View.OnClickListener {
    public final BridgeWebView view;

    public RetryClickListener(BridgeWebView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        v.setEnabled(false);
        view.reload();
    }
}

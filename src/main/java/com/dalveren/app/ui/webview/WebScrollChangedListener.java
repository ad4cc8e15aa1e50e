package com.dalveren.app.ui.webview;

import android.view.ViewTreeObserver;

/** Pull to refresh works only while the page is scrolled to its top. */
public final class WebScrollChangedListener implements ViewTreeObserver.OnScrollChangedListener {
    public final BridgeWebView view;

    public WebScrollChangedListener(BridgeWebView view) {
        this.view = view;
    }

    @Override
    public void onScrollChanged() {
        if (view.swipeContainer != null) {
            view.swipeContainer.setEnabled(view.getWebView().getScrollY() == 0);
        }
    }
}

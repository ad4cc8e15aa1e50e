package com.dalveren.web.sdk.bridge.internal;

import android.webkit.WebView;

import java.lang.ref.WeakReference;

/**
 * A bridge's channel back to its page: the BridgeCallback its handlers answer through, holding the
 * page's web view weakly so the bridge does not keep the view alive.
 */
public class WebBridgeContext extends BridgeCallback {
    public WeakReference<WebView> webViewRef;
}

/*
 * Web page view that inflates its layout and attaches a page presenter and bridge to its web view.
 * Both constructors register the view as a listener on its viewCache. create() builds one in code
 * and calls onFinishInflate, which inflates the layout once and notifies, running onViewChanged.
 * That binds the error, root, progress and swipe views and, outside the layout editor, wires
 * presenter, bridge listeners and handlers, loads pageUrl, adds the web view to the root, and sets
 * up scroll, dialog, retry and alert bar handling.
 */
package com.dalveren.app.ui.webview;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.beeasy.renreren.R;
import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.app.ui.common.AlertBar;
import com.dalveren.app.ui.common.PageRenderer;
import com.dalveren.app.ui.dialog.DialogHelper;
import com.dalveren.app.ui.webview.indicator.WebIndicatorContainer;
import com.dalveren.app.web.bridge.BridgeManager;
import com.dalveren.app.web.bridge.WebBridgeModule;
import com.dalveren.app.web.protocol.SearchConfigMessage;
import com.dalveren.web.sdk.bridge.internal.BridgeHandler;
import com.dalveren.web.sdk.bridge.internal.WebBridgeContext;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.lang.ref.WeakReference;
import java.util.Objects;

public final class WebPageView_ extends BridgeWebView implements HasViews, OnViewChangedListener {

    public boolean viewInflated = false;
    public final OnViewChangedNotifier viewCache = new OnViewChangedNotifier();

    public WebPageView_(Context context, String url, String urls, SearchConfigMessage searchConfig) {
        super(context, url, urls, searchConfig);
        // viewCache is held as the current notifier only while the registration call runs, and the
        // previous value is restored afterwards.
        final OnViewChangedNotifier oldCache = OnViewChangedNotifier.replaceNotifier(viewCache);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(oldCache);
    }

    public static BridgeWebView create(Context context, String url, String urls, SearchConfigMessage searchConfig) {
        WebPageView_ instance = new WebPageView_(context, url, urls, searchConfig);
        // Views built in code get no framework onFinishInflate call, so create() makes it to
        // inflate the layout and bind the views.
        instance.onFinishInflate();
        return instance;
    }

    public WebPageView_(Context context, AttributeSet attributeSet) {
        // Used when inflating from XML, where the framework calls onFinishInflate after inflation.
        super(context, attributeSet);
        final OnViewChangedNotifier oldCache = OnViewChangedNotifier.replaceNotifier(viewCache);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(oldCache);
    }

    @Override
    public final void onFinishInflate() {
        if (!viewInflated) {
            viewInflated = true;
            View.inflate(getContext(), R.layout.web_page_layout, this);
            viewCache.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public final <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        errorView = (WebPageErrorView) hasViews.internalFindViewById(R.id.error);
        viewRoot = (FrameLayout) hasViews.internalFindViewById(R.id.webview_root);
        progressContainer = (WebIndicatorContainer) hasViews.internalFindViewById(R.id.progress_container);
        swipeContainer = (SwipeRefreshLayout) hasViews.internalFindViewById(R.id.swipe_container);
        // In the layout editor only the child views are bound; presenter and bridge wiring are
        // skipped.
        if (!isInEditMode()) {
            scope.onPresenterAttached(presenter);
            presenter.attachView(this);
            BridgeManager bridgeManager = this.bridgeManager;
            Objects.requireNonNull(bridgeManager);
            // The bridge manager and bridge context hold the web view only through weak
            // references, so they do not keep it reachable.
            bridgeManager.attachedView = new WeakReference<>(getWebView());
            // Each listener is given this view before its onHostAttached runs, all before handlers
            // attach, the bridge starts listening and the page loads.
            for (WebBridgeModule module : bridgeManager.listeners) {
                module.webView = this;
                module.onHostAttached();
            }
            WebBridgeContext bridgeContext = bridgeManager.bridgeContext;
            ShopeeWebView currentWebView = getWebView();
            Objects.requireNonNull(bridgeContext);
            bridgeContext.webViewRef = new WeakReference<>(currentWebView);
            for (BridgeHandler handler : bridgeManager.modules.values()) {
                handler.onAttachView(getWebView(), bridgeManager.bridgeContext);
            }
            bridgeManager.listen(getWebView());
            // listen is called before loadPage, so the bridge is set up on the web view before the
            // first load begins.
            loadPage(pageUrl);
            if (viewRoot != null) {
                AppLogger.debug("mWebView add in mViewRoot");
                // -1 is MATCH_PARENT for both width and height, so the web view fills the root.
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1, -1);
                viewRoot.addView(webView, lp);
            }
            swipeContainer.getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener = new WebScrollChangedListener(this));
            // TextUtils.isEmpty treats null as empty, so a dialog is shown only for a non-empty
            // message that is not suppressed, and it is kept in dialogs.
            if (!TextUtils.isEmpty(message) && !isMessageSuppressed()) {
                Dialog dialog = DialogHelper.showMessageDialog(getContext(), null,
                message, 0, R.string.sp_label_ok,
                null);
                dialogs.add(dialog);
            }
            errorView.setOnRetryClickListener(new RetryClickListener(this));
            AlertBar alertBar = this.alertBar;
            int id = hashCode();
            // One alert bar view is kept per hashCode key: created on first attach, reused
            // afterwards and refreshed on every attach.
            if (!alertBar.alertBars.containsKey(id)) {
                alertBar.alertBars.put(id, new AlertBar.AlertBarView(this));
            }
            AlertBar.AlertBarView.refresh(alertBar.alertBars.get(id));

            PageRenderer renderer = pageRenderer;
            PageRenderer.RenderType renderType = PageRenderer.RenderType.WEB;
            Objects.requireNonNull(renderer);
        }
    }
}

package com.dalveren.app.ui.webview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.dalveren.addon.permissions.PermissionManager;
import com.dalveren.app.data.store.SettingStore;
import com.dalveren.app.data.store.ShareConfigStore;
import com.dalveren.app.data.viewmodel.WebPageModel;
import com.dalveren.app.ui.actionbar.ActionBar;
import com.dalveren.app.ui.common.AlertBar;
import com.dalveren.app.ui.common.LoadingController;
import com.dalveren.app.ui.common.PageRenderer;
import com.dalveren.app.ui.webview.indicator.WebIndicatorContainer;
import com.dalveren.app.util.AlbumInfoHolder;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.web.bridge.BridgeManager;
import com.dalveren.app.web.protocol.SearchConfigMessage;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;
import com.dalveren.web.sdk.bridge.internal.BridgeCallback;
import com.dalveren.web.sdk.bridge.internal.BridgeMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * A page view that shows a web page and talks to it over the JavaScript bridge: it loads the
 * page's url into its web view, shows the error view when there is nothing to load, and sends the
 * page bridge responses and events. Its fields are set by the home component's inject; the
 * generated WebPageView_ inflates the layout and binds the views.
 */
public class BridgeWebView extends FrameLayout implements com.dalveren.app.web.WebEventTarget {
    /** Event sent when the page comes back to the front. */
    public static final String EVENT_REAPPEAR = "viewWillReappear";
    /** Event sent when the page leaves the front. */
    public static final String EVENT_DISAPPEAR = "viewDidDisappear";
    /** True for a page shown inside a dynamic template rather than as a screen of its own. */
    public boolean isEmbedded;

    public Activity activity;
    public WebPagePresenter presenter;
    public Navigator navigator;
    public AlbumInfoHolder scope;
    public ActionBar actionBar;
    public LoadingController loadingController;
    public UserInfo userInfo;
    public ShareConfigStore shareConfigStore;
    public SettingStore settingStore;
    public AlertBar alertBar;
    public PageRenderer pageRenderer;
    public BridgeManager bridgeManager;
    public PermissionManager permissionManager;
    public com.dalveren.navigator.Navigator navigationRouter;

    public WebPageErrorView errorView;
    public FrameLayout viewRoot;
    public WebIndicatorContainer progressContainer;
    public SwipeRefreshLayout swipeContainer;
    /** The view shown while the page loads; null when the layout has none. */
    public View loadingView;
    public ShopeeWebView webView;
    public ViewTreeObserver.OnScrollChangedListener scrollChangedListener;

    /** The url of the page shown. */
    public String pageUrl;
    /** The other urls handed to the page with its own. */
    public String urls;
    public SearchConfigMessage searchConfig;
    /** A message shown in a dialog when the page is attached; null for none. */
    public String message;
    /** The dialogs this page opened, dismissed with it. */
    public final List<Dialog> dialogs = new ArrayList<>();
    /** Sends bridge messages to the page. */
    public BridgeCallback bridgeCallback = new BridgeCallback();

    public BridgeWebView(Context context, String url, String urls, SearchConfigMessage searchConfig) {
        super(context);
        this.pageUrl = url;
        this.urls = urls;
        this.searchConfig = searchConfig;
        this.webView = new ShopeeWebView(context);
        ((com.dalveren.app.ui.home.HomeView) ((com.dalveren.app.util.ComponentProvider) context).getComponent()).inject(this);
    }

    /** The page's parts come from the hosting activity's component (a HomeView). */
    public BridgeWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.webView = new ShopeeWebView(context);
        ((com.dalveren.app.ui.home.HomeView) ((com.dalveren.app.util.ComponentProvider) context).getComponent()).inject(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        com.dalveren.app.web.WebRegister.eventTargets.add(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        com.dalveren.app.web.WebRegister.eventTargets.remove(this);
        super.onDetachedFromWindow();
    }

    public ShopeeWebView getWebView() {
        return webView;
    }

    /** Loads the url; with no url the error view is shown instead. */
    public void loadPage(String url) {
        pageUrl = url;
        if (TextUtils.isEmpty(url)) {
            if (errorView != null) {
                errorView.setVisibility(View.VISIBLE);
            }
            return;
        }
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
        webView.loadUrl(url);
    }

    /** Loads the page of the model. */
    public void load(WebPageModel model) {
        loadPage(model.getUrl());
    }

    /** Shows the page of the model in place of the current one. */
    public void updatePageModel(WebPageModel model) {
        load(model);
    }

    /** Loads the current page again (the error view's retry). */
    public void reload() {
        loadPage(pageUrl);
    }

    /** No message dialog is shown on a page whose activity is gone or finishing. */
    public boolean isMessageSuppressed() {
        return activity == null || activity.isFinishing();
    }

    /** Answers the page's bridge call callbackId with result. */
    public void sendResponse(String callbackId, Object result) {
        bridgeCallback.send(webView, BridgeMessage.forResponse(callbackId, result));
    }

    /** Sends the page the event handlerName with data. */
    @Override
    public void sendEvent(String handlerName, Object data) {
        bridgeCallback.send(webView, BridgeMessage.forEvent(handlerName, data));
    }

    /**
     * Hands the page the data of the page it opened, once that one is closed: the page comes back
     * with the data (JSON when it parses as JSON, else the text).
     */
    public void notifyNavigationResult(String data) {
        JsonElement json;
        try {
            json = JsonParser.parseString(data);
        } catch (RuntimeException e) {
            json = null;
        }
        sendEvent(EVENT_REAPPEAR, json != null ? json : data);
    }

    /** The views of a page the retry of a failed load works on. */
    public static final class WebViewControllerViews {
        public final BridgeWebView views;

        public WebViewControllerViews(BridgeWebView views) {
            this.views = views;
        }
    }
}

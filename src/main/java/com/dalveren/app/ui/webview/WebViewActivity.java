package com.dalveren.app.ui.webview;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.view.View;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.AppUserComponent;
import com.dalveren.app.react.ReactManager;
import com.dalveren.app.ui.base.BaseActivity;
import com.dalveren.app.ui.home.HomeComponent;
import com.google.android.play.core.splitinstall.j0;
import com.dalveren.app.web.bridge.BridgeManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity that shows a web page: it loads the "url" extra in a bridge web page (WebPageView_),
 * joined to the page's bridge through the screen's HomeComponent, and keeps the url of the page it
 * shows.
 */
public class WebViewActivity extends BaseActivity implements com.dalveren.app.util.ComponentProvider {
    /** Request code of the location settings dialog that a web page asks for. */
    public static final int REQUEST_LOCATION_RESOLUTION = 332;

    /** Urls of the pages opened since the last reset; the session's reset clears them. */
    public static final List<String> urls = new ArrayList<>();
    /** Extra request headers of the pages, by header name. */
    public static final Map<String, String> headers = new HashMap<>();
    /** The number of pages opened since the last reset. */
    public static int counter;

    public String url;
    /** The url of the page shown now; the pages it navigates to replace it. */
    public String pageInfo;
    /** The view that shows the page. */
    public View pageView;
    /** The NFC tag that opened this page, if a tag did. */
    public Tag nfcTag;
    /** Hands the page's bridge modules an intent: the NFC tag that opened the page, once it shows, and each new intent. */
    public final ResultLauncher resultLauncher = new ResultLauncher();

    public final class ResultLauncher {
        public void send(Intent intent) {
            if (bridgeManager != null) {
                bridgeManager.dispatchNewIntent(intent);
            }
        }
    }

    public BridgeManager bridgeManager;
    /** Set while a popup page opened from this one is in front of it. */
    public boolean popupMode;
    /** Set while the location settings dialog asked for by this page is open. */
    public boolean locationResolutionPending;
    /** Set when the next page change is to animate. */
    public boolean navigationAnimation;

    /** The component of the page's views (the bridge page and its bridge modules). */
    public HomeComponent homeComponent;

    /**
     * The page's renderer and track logger, which setPageContent needs, come from its component;
     * the bridge page's parts and the page's v3 tracker from a HomeComponent, as on the other screens
     * with web pages.
     */
    @Override
    public void injectComponent(AppUserComponent component) {
        new SimpleWebComponent(new ActivityModule(this), component).inject(this);
        homeComponent = new HomeComponent(new ActivityModule(this), new j0(), ReactManager.getInstance().appComponent);
        tracker = homeComponent.baseTrackerProvider.get();
    }

    @Override
    public Object getComponent() {
        return homeComponent;
    }

    @Override
    public void initPage(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (url == null) {
            url = intent.getStringExtra("url");
        }
        nfcTag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        pageInfo = url;
        if (url != null) {
            synchronized (urls) {
                urls.add(url);
            }
            synchronized (headers) {
                counter++;
            }
        }
        BridgeWebView page = WebPageView_.create(this, url, null, null);
        bridgeManager = page.bridgeManager;
        pageView = page;
        setPageContent(page);
        if (nfcTag != null) {
            pageView.post(() -> resultLauncher.send(intent));
        }
    }

    /** The url of the page shown now; empty before a page is loaded. */
    public String getCurrentUrl() {
        if (pageView instanceof BridgeWebView && ((BridgeWebView) pageView).getWebView().getUrl() != null) {
            return ((BridgeWebView) pageView).getWebView().getUrl();
        }
        return pageInfo == null ? "" : pageInfo;
    }

    /** A web page is named by its url, as the simple web page is. */
    @Override
    public String getPageUrl() {
        return url;
    }

    public void applyNavigationAnimation(boolean animate) {
        navigationAnimation = animate;
    }

    public void setPopupMode(boolean popupMode) {
        this.popupMode = popupMode;
    }

    public void setLocationResolutionPending(boolean pending) {
        locationResolutionPending = pending;
    }

    public void reportError(Throwable throwable) {
        AppLogger.logException(throwable);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back in front: a popup opened from this page has closed.
        popupMode = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // A page change asked to animate fades; the flag holds for that one change.
        if (navigationAnimation) {
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            navigationAnimation = false;
        }
    }

    /** A new intent (a card held to the phone) goes to the page's bridge modules, as a React page's goes to its modules. */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        resultLauncher.send(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LOCATION_RESOLUTION) {
            locationResolutionPending = false;
        }
        if (bridgeManager != null) {
            bridgeManager.dispatchActivityResult(this, requestCode, resultCode, data);
        }
    }
}

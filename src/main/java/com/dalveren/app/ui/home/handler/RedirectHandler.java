/*
 * Routes the home screen to the destination carried by an incoming intent. handleIntent first
 * looks for a web link, from the intent or from the static pendingHttpUrl. A well-formed,
 * whitelisted link goes straight to the app route named in its apprl query when that route is
 * valid; otherwise the URL itself is opened, and either way the launch is marked as a deeplink.
 * Without such a link, it picks a redirect path and tab and hands them to the redirect helper with
 * a RedirectCallback. It then tracks the push click.
 */
package com.dalveren.app.ui.home.handler;

import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.text.TextUtils;
import android.util.Patterns;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.google.gson.JsonParser;
import com.dalveren.alpha.alphastart.task.TaskRecordManager;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.viewmodel.RedirectParameters;
import com.dalveren.app.e2ereporting.FlowTracker;
import com.dalveren.app.helper.PendingRedirect;
import com.dalveren.app.tracking.pushnotification.PushNotificationTracker;
import com.dalveren.app.tracking.splogger.helper.SpLoggerHelper;
import com.dalveren.app.tracking.trackingv3.BaseTracker;
import com.dalveren.app.ui.home.HomeActivity;
import com.dalveren.app.ui.home.HomeView2;
import com.dalveren.app.util.RedirectHelper;
import com.dalveren.app.util.UrlRouter;
import com.dalveren.luban.common.utils.page.JumpingPageSource;
import com.dalveren.luban.common.utils.page.StartFromUtils;
import com.dalveren.navigator.NavigationUtils;
import com.dalveren.navigator.options.NavigationOptions;
import com.dalveren.navigator.routing.Route;
import com.ixbevo.cybereye.record.Labels;
import com.ixbevo.cybereye.utils.MetricFactory;

public final class RedirectHandler extends BaseHomeHandler {
    public final HomeActivity home;
    public final RedirectHelper navigator;
    public final BaseTracker trackingLogger;
    /**
     * Redirect path and web link held for a later handleIntent. Each is read once when the intent
     * lacks its own value, then reset to empty.
     */
    public static String pendingRedirect = "";
    public static String pendingHttpUrl = "";

    public RedirectHandler(HomeActivity home, RedirectHelper navigator, BaseTracker trackingLogger) {
        this.home = home;
        this.navigator = navigator;
        this.trackingLogger = trackingLogger;
    }

    public final void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        // Nothing happens until the home view exists, so the stored values stay in place for a
        // later call.
        HomeView2 homeFragment = this.home.homeView;
        if (homeFragment == null) {
            return;
        }

        String httpUrl = intent.getStringExtra("httpURL");
        if (TextUtils.isEmpty(httpUrl)) {
            // A stored link is consumed here even if it then fails the URL check or the whitelist
            // check.
            httpUrl = pendingHttpUrl;
            pendingHttpUrl = "";
            SpLoggerHelper.instance.log("RedirectHandler - getAndRemoveBeforeLoginHttpUrl remove");
            SpLoggerHelper.instance.log("RedirectHandler - last httpurl = " + httpUrl);
        }

        if (TextUtils.isEmpty(httpUrl)) {
            httpUrl = null;
        }
        // A non-empty value that does not match the web URL pattern is not opened, and handling
        // drops to the redirect path below.
        if (!TextUtils.isEmpty(httpUrl) && Patterns.WEB_URL.matcher(httpUrl).matches()) {
            // Only whitelisted http URLs are handled
            if (!com.dalveren.app.web.UrlWhiteList.INSTANCE.isAllowedUrl(httpUrl)) {
                SpLoggerHelper.instance.log("RedirectHandler - httpUrl(" + httpUrl
                        + ") \u4e0d\u5728\u767d\u540d\u5355\u5185");
                // A rejected link ends handling, so no redirect, tab selection or click tracking
                // follows.
                return;
            }
            FlowTracker.startFlow("deeplink_universal_link_flow", null);
            SpLoggerHelper.instance.log("[New DeepLink] handleEnhanceDeepLinkJump. httpUrl=" + httpUrl);
            boolean handled = false;
            if (ShopeeApplication.getInstance().appComponent.miscUtil()
                    .getBoolean("spp_app_config", "deeplink_enhance_enable", true)) {
                try {
                    // The target route comes from the apprl query parameter. For a link ending in
                    // ?apprl=X, navigateUrl is X; a link without that parameter yields null and
                    // fails the check below.
                    String navigateUrl = Uri.parse(httpUrl).getQueryParameter("apprl");
                    SpLoggerHelper.instance.log("[New DeepLink] navigateUrl=" + navigateUrl);
                    if (navigateUrl != null && new Route(navigateUrl).isValid()) {
                        ShopeeApplication.getInstance().appComponent.navigator()
                                .navigateWithOptions(this.home, NavigationUtils.fromUrl(navigateUrl), null,
                                        NavigationOptions.of(6));
                        SpLoggerHelper.instance.log("[New DeepLink] handle succeed, go to target page directly.");
                        Labels labels = new Labels();
                        labels.put("value", navigateUrl);
                        FlowTracker.recordFlowEnd("deeplink_universal_link_flow",
                                MetricFactory.Status.SUCCESS, null, labels);
                        handled = true;
                    } else {
                        FlowTracker.recordFlowResultCode("deeplink_universal_link_flow", -9999, null);
                        SpLoggerHelper.instance.log("[New DeepLink] navigateUrl not valid, handle failed.");
                    }
                } catch (Exception e) {
                    // Parsing or navigation errors are recorded and logged, then treated like an
                    // invalid route.
                    FlowTracker.recordFlowResultCode("deeplink_universal_link_flow", -9997, null);
                    SpLoggerHelper.instance.logException(e);
                }
            }
            // Fall back to opening the URL itself
            if (!handled) {
                SpLoggerHelper.instance.log("[New DeepLink] Not match new flow requirement, handle failed.");
                UrlRouter.open(this.home, httpUrl);
            }
            // These marks are set whether the direct route or the URL fallback was used.
            TaskRecordManager.launchedByDeeplink = true;
            StartFromUtils.setDeeplinkStartFrom(httpUrl);
            JumpingPageSource.setRealSource(this.home, "deeplink", httpUrl);
            return;
        }

        // The redirect is chosen in order: the intent extra, then the stored pendingRedirect, then
        // PendingRedirect.path, then a notification bundle path, and each later source overrides
        // the earlier ones. For example, an empty extra, pendingRedirect a and
        // PendingRedirect.path b give b, and both stores are cleared.
        String redirect = intent.getStringExtra("redirect");
        if (TextUtils.isEmpty(redirect)) {
            redirect = pendingRedirect;
            pendingRedirect = "";
            SpLoggerHelper.instance.log("RedirectHandler - getAndRemoveBeforeLoginRedirect remove");
            SpLoggerHelper.instance.log("RedirectHandler - last redirect = " + redirect);
        }

        if (TextUtils.isEmpty(redirect)) {
            redirect = null;
        }
        String tabId = intent.getStringExtra("tabId");
        if (!PendingRedirect.path.isEmpty()) {
            redirect = PendingRedirect.path;
            PendingRedirect.path = "";
        }

        RedirectParameters redirectParameters = null;
        BaseBundle notiBundle = intent.getBundleExtra("notification");
        if (notiBundle != null) {
            String locationString = notiBundle.getString("redirect", "");
            if (!locationString.isEmpty()) {
                try {
                    // The notification's redirect value is a comma-separated list, passed whole to
                    // RedirectParameters, which supplies the path.
                    String[] locationArray = locationString.split(",");
                    redirectParameters = new RedirectParameters(locationArray);
                    redirect = redirectParameters.getPath();
                } catch (Exception e) {
                    AppLogger.logException(e);
                }
            }
        }

        String pendingTab = this.home.pendingTab;
        try {
            if (!TextUtils.isEmpty(pendingTab)) {
                // Tab jump parameters come from the activity's pendingTab JSON. Text that is not a
                // JSON object is ignored, and the tab is still selected.
                homeFragment.setTabJumpParams(tabId, JsonParser.parseString(pendingTab).getAsJsonObject());
            }
        } catch (Exception ignore) {
        }

        homeFragment.setSelectTab(tabId);
        HomeActivity homeActivity = this.home;
        // The tab id, which is null when the extra is absent, is also stored as the activity's
        // reactModuleName.
        homeActivity.reactModuleName = tabId;

        this.navigator.redirect(homeActivity.homeView, redirect, redirectParameters,
                new RedirectCallback(this, redirect, intent, homeFragment));
        // pendingUrl is cleared once the redirect has been handed off. The click is then tracked
        // with the final redirect path, which may be null.
        this.home.pendingUrl = null;
        PushNotificationTracker.trackClick(intent, this.trackingLogger, redirect);

    }
}

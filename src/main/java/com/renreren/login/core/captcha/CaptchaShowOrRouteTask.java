/*
 * Runnable with two jobs picked by the kind code; its five constructor arguments are cast to
 * different types for each job. Kind 0 shows a captcha dialog with a decoded image once loading
 * ends, unless the activity is finishing or destroyed. Any other kind routes a URL: the part
 * before the query string selects a registered handler, which may force a login, switch the home
 * tab and apply the parsed query. With no matching handler, the SDK route handlers are tried in
 * order. Routing ends by notifying the redirect listener, storing the success flag in
 * TaskRecordManager.routeHandled and calling the optional callback.
 */
package com.renreren.login.core.captcha;

import android.text.TextUtils;

import com.renreren.common.ui.BaseActivity;
import com.renreren.login.model.bean.ImageRequest;
import com.renreren.login.ui.activity.CaptchaEventListener;
import com.renreren.login.ui.widget.CaptchaDialog;
import com.ixtefen.android.appkit.logging.AppLogger;
import com.ixtefen.android.appkit.tools.helper.TimeHelper;
import com.google.gson.JsonObject;
import com.dalveren.alpha.alphastart.task.TaskRecordManager;
import com.dalveren.app.data.viewmodel.RedirectParameters;
import com.dalveren.app.tracking.TrackingConfig;
import com.dalveren.app.ui.auth2.spp.SppAuthManager;
import com.dalveren.app.ui.home.HomeView2;
import com.dalveren.app.ui.home.handler.RedirectCallback;
import com.dalveren.app.util.ListUtils;
import com.dalveren.app.util.RedirectHelper;
import com.ixbevo.network.gateway.util.GsonHolder;
import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sdk.routing.RouteHandler;
import com.dalveren.sdk.util.SdkUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

final public class CaptchaShowOrRouteTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;

    /**
     * kind is the last argument; 0 selects the captcha case and any other value the routing case.
     */
    public CaptchaShowOrRouteTask(Object first, Object second, Object third, Object fourth, Object fifth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                CaptchaController.CaptchaSendCallback sendCallback = (CaptchaController.CaptchaSendCallback) first;
                BaseActivity activity = (BaseActivity) second;
                CaptchaDialog dialog = (CaptchaDialog) third;
                ImageRequest image = (ImageRequest) fourth;
                CaptchaController.CaptchaHost host = (CaptchaController.CaptchaHost) fifth;
            // The image is set before the activity check, so the dialog gets it even when it is
            // never shown.
            activity.dismissLoading();
            dialog.setCaptchaImage(SdkUtil.decodeBase64Bitmap(image));
            // Showing a dialog over a finishing or destroyed activity fails on Android, so this
            // logs a warning and returns without showing it.
            if (activity.isFinishing() || activity.isDestroyed()) {
               SdkUtil.logWarnService("CaptchaManager", "activity is destroyed!");
               return;
            }

            // Exceptions from show or from the host report are logged, not rethrown, so the posted
            // task ends normally.
            try {
               dialog.show();
               // The host must be a CaptchaEventListener, or this cast throws.
               if (host != null) {
                  ((CaptchaEventListener) host).reportCaptchaShown();
               }
            } catch (Exception e) {
               SdkUtil.logErrorWithThrowable("CaptchaManager", e);
            }
                break;
            default:
                // Stays false unless a registered handler or an SDK router takes the URL; the same
                // flag goes to both TaskRecordManager and the callback.
                boolean isRouteSuccess = false;
                RedirectHelper helper = (RedirectHelper) first;
                HomeView2 homeView = (HomeView2) second;
                String url = (String) third;
                RedirectParameters parameters = (RedirectParameters) fourth;
                RedirectHelper.Callback callback = (RedirectHelper.Callback) fifth;
                HashMap tabMap = RedirectHelper.HOME_TAB_MAP;
                // An empty route means no registered handler matched; the tracking and fallback
                // steps below test for this.
                String route = "";
                // Example: "/home?tab=me" gives the path "/home", the key looked up in
                // helper.handlers; with no '?', the whole URL is the path.
                String path = url.split("\\?")[0];

                HashMap param;
                // A query that fails to parse ends routing at once, but the listener and callback
                // are still notified, with success false.
                try {
                    param = RedirectHelper.parseQuery(url);
                } catch (Exception e) {
                    AppLogger.logException(e);
                    helper.redirectListener.onRedirectDone();
                    TaskRecordManager.routeHandled = isRouteSuccess;
                    if (callback != null) {
                        ((RedirectCallback) callback).onRedirect(isRouteSuccess);
                    }

                    return;
                }

                // Raw map lookup keyed by the path; the cast requires each value to be a
                // RedirectHelper.Handler.
                RedirectHelper.Handler handler = (RedirectHelper.Handler) helper.handlers.get(path);
                if (handler != null) {
                    boolean needsAuth;
                    // A handler that requires login blocks only when the user is not logged in.
                    if (handler.requiresLogin()) {
                        needsAuth = !SppAuthManager.getInstance().isLoggedIn();
                    } else {
                        needsAuth = false;
                    }

                    if (needsAuth) {
                        // Sends the user to login instead of applying the handler; the route name
                        // is still set below, so this case counts as a successful route.
                        com.dalveren.app.util.LoginRouter.goToLogin(helper.navigator.activity, null, null, null, null, null, null, null);
                    } else {
                        String defaultTab = handler.getTab();
                        String selectedTab;
                        // A non-empty home tab in the parameters overrides the handler's tab
                        // through HOME_TAB_MAP; a name missing from that map yields null.
                        if (parameters != null && parameters.getHomeTab().length() > 0) {
                            selectedTab = (String) tabMap.get(parameters.getHomeTab());
                        } else {
                            selectedTab = defaultTab;
                        }

                        homeView.setSelectTab(selectedTab);
                        // The tab is selected first, then the handler applies the query, and only
                        // after that is its me sub-tab index read.
                        handler.apply(param);
                        homeView.setMeSubTabIndex(handler.getMeSubTabIndex());
                    }

                    // The handler's simple class name serves as the route name for both tracking
                    // and the success flag.
                    route = handler.getClass().getSimpleName();
                }

                boolean routeEmpty = TextUtils.isEmpty(route);
                if (!routeEmpty) {
                    TrackingConfig config = helper.trackingConfig;
                    boolean trackingEnabled = helper.trackingConfig.enabled;
                    // Tracking runs only when enabled; the route counts as handled either way.
                    if (trackingEnabled) {
                        JsonObject json = new JsonObject();
                        json.addProperty("screenName", route);
                        json.addProperty("param", url);
                        json.addProperty("timestamp", TimeHelper.currentTime());
                        config.track();
                    }

                    isRouteSuccess = true;
                }

                // The SDK route handlers are a fallback, tried only when no registered handler
                // matched; the first one that returns true stops the loop.
                if (TextUtils.isEmpty(route)) {
                    // Errors from a router or from converting the query map to JSON are logged and
                    // leave the success flag as it was.
                    try {
                        List<RouteHandler> routers = ShopeeSdk.getRouteHandlers();
                        if (!ListUtils.isNullOrEmpty(routers)) {
                            for (RouteHandler router : routers) {
                                // The parsed query map is turned into a JSON object through the
                                // shared Gson instance before each router sees it.
                                if (router.handle(helper.navigator.activity, path, GsonHolder.INSTANCE.toJsonTree(param).getAsJsonObject())) {
                                    isRouteSuccess = true;
                                    break;
                                }
                            }
                        }
                    } catch (Exception e) {
                        AppLogger.logException(e);
                    }
                }

                // Reached whether or not any handler matched, so the listener hears that routing
                // is over in both cases.
                helper.redirectListener.onRedirectDone();
                TaskRecordManager.routeHandled = isRouteSuccess;
                if (callback != null) {
                    ((RedirectCallback) callback).onRedirect(isRouteSuccess);
                }
                break;
        }

    }
}

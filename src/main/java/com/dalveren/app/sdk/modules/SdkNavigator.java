/*
 * Implements the SDK's Navigator for the host app. open and openWithProps both call navigateTo
 * with default options. navigateTo picks a target from the first request field that is set: an
 * activity class, a URL opened as a web page, a React module name, or a nav route. URL and module
 * targets go either through the app component's navigator or through intents, depending on a
 * feature toggle that is off by default.
 */
package com.dalveren.app.sdk.modules;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.react.flow.ReactFlow;
import com.dalveren.app.react.modules.ui.navigator.NavigatorFlags;
import com.dalveren.app.react.protocol.PushData;
import com.dalveren.app.ui.webview.WebPageActivity_;
import com.dalveren.app.util.EnterTypeTracker;
import com.dalveren.app.util.StringUtil;
import com.dalveren.app.util.featuretoggle.FeatureToggle2;
import com.dalveren.app.web.WebRegister;
import com.dalveren.app.web.protocol.CommonWebPageMessage;
import com.dalveren.app.web.protocol.NavigateMessage;
import com.dalveren.navigator.NavigationUtils;
import com.dalveren.navigator.options.NavigationOptions;
import com.dalveren.sdk.modules.ui.navigator.NavigationRequest;
import com.dalveren.sdk.modules.ui.navigator.Navigator;
import com.dalveren.sdk.modules.ui.navigator.interceptor.NavigationInterceptor;
import com.dalveren.sdk.modules.ui.navigator.options.NavigatorOptions;
import com.dalveren.sdk.modules.ui.navigator.options.PushOptions;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SdkNavigator implements Navigator {
    /** Shared by every SdkNavigator. */
    public static final List<NavigationInterceptor> interceptors = new CopyOnWriteArrayList<>();

    /**
     * This field is public and not set by the constructor, so it must be assigned before a
     * navRoute request arrives or the call throws NullPointerException.
     */
    public com.dalveren.navigator.Navigator delegate;

    public SdkNavigator() {
    }

    public final void navigateTo(Activity activity, NavigationRequest navigationRequest, JsonObject props, NavigatorOptions navigatorOptions) {
        String config;
        // The skip check runs first. For example, skips 2 makes this call do nothing and leaves 1,
        // so the next call with the same options object is skipped too; at 0 navigation proceeds.
        int skips = navigatorOptions.skips;
        if (skips >= 1) {
            navigatorOptions.skips = skips - 1;
        } else if (navigationRequest.activityClass != null) {
            // Because the branches are checked in order, an activity class wins over url, module
            // name and nav route. It is launched for result with request code 1021, the same code
            // the web page path uses.
            activity.startActivityForResult(com.chinanetcenter.wcs.android.entity.c.n(activity, navigationRequest.activityClass, props), 1021);
        } else if (!TextUtils.isEmpty(navigationRequest.url)) {
            Gson gson = WebRegister.gson;
            // The props are read as a NavigateMessage to get navbar, tabs, page type and
            // back-button pop-up settings; config becomes its string form, or stays null.
            NavigateMessage navigateMessage = (NavigateMessage) gson.fromJson(props, NavigateMessage.class);
            if (navigateMessage.getConfig() != null) {
                config = navigateMessage.getConfig().toString();
            } else {
                config = null;
            }
            ShopeeApplication.getInstance().appComponent.reactAppDataStore();
            com.dalveren.navigator.Navigator pageNavigator = ShopeeApplication.getInstance().appComponent.navigator();
            // When the toggle is on, the page opens through the app navigator and the intent path
            // below is never reached.
            if (FeatureToggle2.isEnabledOrDefault("android_use_aa_navigator_phase_3", false)) {
                // The same NavigateMessage settings go into a page message converted to JSON as
                // the page data; the URL becomes the navigation path.
                CommonWebPageMessage webPageMessage = CommonWebPageMessage.with(0);
                webPageMessage.setNavBar(navigateMessage.getNavbarStr());
                webPageMessage.setConfig(config);
                webPageMessage.setTabsStr(navigateMessage.getTabsStr());
                webPageMessage.setTabRightButtonStr(navigateMessage.getTabRightButtonStr());
                webPageMessage.setPageType(navigateMessage.getPageType());
                webPageMessage.setPopUpForBackButtonStr(navigateMessage.getPopUpForBackButtonStr());
                com.dalveren.navigator.NavigationPath path = NavigationUtils.fromUrl(navigationRequest.url);
                JsonObject pageData = gson.toJsonTree(webPageMessage).getAsJsonObject();
                pageNavigator.navigateWithOptions(activity, path, pageData, new NavigationOptions(0, 0, 1021, new JsonObject(), false));
                return;
            }
            // With the toggle off, the page opens by an intent to the web page activity, with each
            // setting as a string extra.
            Intent intent = new Intent(activity, WebPageActivity_.class);
            intent.putExtra("navbar", navigateMessage.getNavbarStr());
            intent.putExtra("url", navigationRequest.url);
            intent.putExtra("config", config);
            intent.putExtra("tabsStr", navigateMessage.getTabsStr());
            intent.putExtra("tabRightButtonStr", navigateMessage.getTabRightButtonStr());
            intent.putExtra("pageType", navigateMessage.getPageType());
            intent.putExtra("popUpForBackButton", navigateMessage.getPopUpForBackButtonStr());
            if (activity instanceof Activity) {
                ActivityCompat.startActivityForResult(activity, intent, 1021, null);
            } else {
                activity.startActivity(intent, null);
            }
        } else if (!TextUtils.isEmpty(navigationRequest.moduleName)) {
            // enterType defaults to 0, and propsString defaults to the whole props JSON when those
            // keys are absent; for example, {"a":1} without propsString becomes the string
            // {"a":1}.
            int enterType = props.has("enterType") ? props.get("enterType").getAsInt() : 0;
            String propsString = props.has("propsString") ? props.get("propsString").getAsString() : props.toString();
            ShopeeApplication.getInstance().appComponent.reactAppDataStore();
            com.dalveren.navigator.Navigator pageNavigator = ShopeeApplication.getInstance().appComponent.navigator();
            // The orientation hint is checked only when the toggle is off; with the toggle on,
            // every module route goes to the app navigator.
            if (!FeatureToggle2.isEnabledOrDefault("android_use_aa_navigator_phase_3", false)) {
                boolean hasOrientation;
                try {
                    hasOrientation = props.has("__orient__") || Uri.parse(navigationRequest.moduleName).getQueryParameter("__orient__") != null;
                } catch (Throwable unused) {
                    hasOrientation = false;
                }
                // without an orientation hint the route is opened through the legacy react flow
                if (!hasOrientation) {
                    StringUtil.startActivityForResult(activity, ReactFlow.createIntent(activity, navigationRequest.moduleName, new PushData(propsString), "", 0, enterType, false, NavigatorFlags.DEFAULT), 9281, false);
                    return;
                }
            }
            try {
                // The props are rebuilt from propsString, so a propsString entry replaces the
                // other props; unparsable text gives empty props.
                props = (JsonObject) WebRegister.gson.fromJson(propsString, JsonObject.class);
            } catch (Exception unused2) {
                props = new JsonObject();
            }
            String reactRoute = navigationRequest.moduleName;
            JsonObject options = new JsonObject();
            options.addProperty("propsEvent", "");
            options.addProperty("indicator", 0);
            new JsonObject();
            // The route is opened as rn/ plus the module name. enterType 3 passes 6 instead of 0
            // as the first NavigationOptions argument, and the request code is -1.
            pageNavigator.navigateWithOptions(activity, NavigationUtils.fromUrl("rn/" + reactRoute), props, new NavigationOptions(enterType == 3 ? 6 : 0, 0, -1, options, false));
            // Entry tracking runs only on this app-navigator path, not on the ReactFlow path that
            // returned earlier.
            EnterTypeTracker.track(activity, enterType);
        } else if (!TextUtils.isEmpty(navigationRequest.navRoute)) {
            // Nav routes use the delegate navigator set by its provider, not the one from the app
            // component.
            this.delegate.navigate(activity, NavigationUtils.fromUrl(navigationRequest.navRoute), props);
        }
    }

    @Override
    public final void onActivityResult(Activity activity, int requestCode, Intent intent) {
    }

    @Override
    public final void pushWithOptions(Activity activity, JsonObject props, PushOptions pushOptions) {
    }

    @Override
    public final void open(Activity activity, NavigationRequest navigationRequest) {
        // Each open call gets fresh, empty props.
        navigateTo(activity, navigationRequest, new JsonObject(), NavigatorOptions.defaultOptions());
    }

    @Override
    public final void openWithProps(Activity activity, NavigationRequest navigationRequest, JsonObject props) {
        navigateTo(activity, navigationRequest, props, NavigatorOptions.defaultOptions());
    }
}

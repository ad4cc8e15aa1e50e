/*
 * Builds and starts the intent for a web page route, using the route data to pick the activity.
 * Data without a __web_page_type__ key takes a legacy path that copies the raw navBar and config
 * JSON into a WebPageActivity_ intent. Data with that key is read into a CommonWebPageMessage
 * whose page type selects the activity and its extras. Both navigate and navigateWithOptions build
 * through createIntent and start the intent for a result.
 */
package com.dalveren.app.apprl.routes;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.dalveren.app.ui.webview.WebPageActivity_;
import com.dalveren.app.ui.webview.simpleweb.SimpleWebPageActivity_;
import com.dalveren.app.util.StringUtil;
import com.dalveren.app.web.WebRegister;
import com.dalveren.app.web.protocol.CommonWebPageMessage;
import com.dalveren.app.web.protocol.NavbarMessage;
import com.dalveren.app.web2.Web2Activity;
import com.dalveren.navigator.options.NavigationOptions;
import com.dalveren.navigator.routing.BaseRoute;
import com.dalveren.navigator.routing.Route;
import com.dalveren.navigator.routing.path.DefaultRouteMatcher;
import com.dalveren.navigator.routing.path.RouteMatcher;

public final class WebPageRoute extends BaseRoute {
    @Override
    public final void navigate(Activity act, Route route, JsonObject data, boolean isPush, boolean isPresent) {
        // navigate receives no caller options, so it uses the defaults, and their request code
        // decides whether 1021 is substituted.
        NavigationOptions op = NavigationOptions.defaults();
        Intent intent = createIntent(act, route, data, isPush);
        int requestCode = op.requestCode;
        // A request code of -1 is replaced by 1021; any other value, for example 7, is passed
        // through unchanged.
        StringUtil.startActivityForResult(act, intent, requestCode != -1 ? requestCode : 1021, isPresent);
    }

    @Override
    public final void navigateWithOptions(Activity act, Route route, JsonObject data, boolean isPush, boolean isPresent, NavigationOptions options) {
        Intent intent = createIntent(act, route, data, isPush);
        int requestCode = options.requestCode;
        // Follows the same rule as navigate, but the request code comes from the caller's options.
        StringUtil.startActivityForResult(act, intent, requestCode != -1 ? requestCode : 1021, isPresent);
    }

    @Override
    public final Intent createIntent(Activity act, Route route, JsonObject data, boolean isPush) {
        // The presence of __web_page_type__, not its value, chooses between the legacy path and
        // the typed path.
        if (!data.has("__web_page_type__")) {
            String navbar = null;
            String config = null;
            try {
                // toString gives the element as JSON text, so an object stays serialized and a
                // string keeps its quotes. When the key is absent, get returns null, toString
                // throws, and the empty catch leaves navbar null.
                navbar = data.get("navBar").toString();
            } catch (Exception e) {
            }

            try {
                config = data.get("config").toString();
            } catch (Exception e) {
            }

            // A missing navBar falls back to a default NavbarMessage serialized with WebRegister's
            // Gson. A missing config has no fallback and is sent as a null extra.
            if (navbar == null) {
                navbar = WebRegister.GSON.toJson(new NavbarMessage());
            }

            Intent intentToUrl = new Intent(act, WebPageActivity_.class);
            intentToUrl.putExtra("url", route.url);
            intentToUrl.putExtra("navbar", navbar);
            intentToUrl.putExtra("config", config);
            return intentToUrl;
        } else {
            // The whole route data is deserialized, so the page type and every extra read below
            // come from the same JSON object. The page address is always route.url, never a URL
            // from the data.
            CommonWebPageMessage msg = WebRegister.GSON.fromJson(data, CommonWebPageMessage.class);
            String url = route.url;
            Intent intentToUrl;
            // Type 1 opens Web2Activity and type 2 opens SimpleWebPageActivity_. Any other
            // value, including 0, falls through to WebPageActivity_ with the fullest set of
            // extras.
            switch (msg.getWebPageType()) {
                case 1:
                    intentToUrl = new Intent(act, Web2Activity.class);
                    intentToUrl.putExtra("url", url);
                    intentToUrl.putExtra("navbar", msg.getNavBar());
                    intentToUrl.putExtra("config", msg.getConfig());
                    intentToUrl.putExtra("lastPageJs", msg.getLastPageJs());
                    intentToUrl.putExtra("pageType", msg.getPageType());
                    intentToUrl.putExtra("isPresentModel", msg.isPresentModel());
                    return intentToUrl;
                case 2:
                    intentToUrl = new Intent(act, SimpleWebPageActivity_.class);
                    intentToUrl.putExtra("url", url);
                    intentToUrl.putExtra("navbar", msg.getNavBar());
                    intentToUrl.putExtra("logoutAfterFinish", msg.isLogoutAfterFinish());
                    intentToUrl.putExtra("chromeMode", msg.isChromeMode());
                    return intentToUrl;
                default:
                    intentToUrl = new Intent(act, WebPageActivity_.class);
                    intentToUrl.putExtra("url", url);
                    intentToUrl.putExtra("navbar", msg.getNavBar());
                    intentToUrl.putExtra("pageType", msg.getPageType());
                    intentToUrl.putExtra("popUpForBackButton", msg.getPopUpForBackButtonStr());
                    intentToUrl.putExtra("lastPageJs", msg.getLastPageJs());
                    intentToUrl.putExtra("preloadKey", msg.getPreloadKey());
                    intentToUrl.putExtra("config", msg.getConfig());
                    intentToUrl.putExtra("tabRightButtonStr", msg.getTabRightButtonStr());
                    intentToUrl.putExtra("tabsStr", msg.getTabsStr());
                    intentToUrl.putExtra("popupStr", msg.getPopupStr());
                    intentToUrl.putExtra("isPresentModel", msg.isPresentModel());
                    return intentToUrl;
            }
        }
    }

    /**
     * Always reports WebPageActivity_, even when createIntent picks Web2Activity or
     * SimpleWebPageActivity_.
     */
    @Override
    public final Class<? extends Activity> getTargetClass() {
        return WebPageActivity_.class;
    }

    @Override
    public final RouteMatcher getPath() {
        return new DefaultRouteMatcher();
    }

    @Override
    public final boolean expectsResult() {
        return true;
    }
}

package com.dalveren.app.apprl.routes.hometab;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.core.app.ActivityCompat;

import com.renreren.login.ui.activity.LoginActivity;
import com.google.gson.JsonObject;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.react.ReactManager;
import com.dalveren.app.ui.actionbox2.activity.BuyerNotificationActivity;
import com.dalveren.app.ui.auth2.login.LoginActivityIntentBuilder;
import com.dalveren.app.ui.auth2.spp.SppAuthManager;
import com.dalveren.app.ui.home.HomeActivity;
import com.dalveren.app.ui.home.HomeActivity_;
import com.dalveren.app.ui.home.tabcontroller.TabController;
import com.dalveren.app.util.diff.RegionApi;
import com.dalveren.app.util.diff.RegionApiHolder;
import com.dalveren.navigator.NavigationUtils;
import com.dalveren.navigator.routing.BaseRoute;
import com.dalveren.navigator.routing.Route;
import com.dalveren.navigator.routing.path.PathRouteMatcher;
import com.dalveren.navigator.routing.path.RouteMatcher;
import com.ixbevo.merge_common.utils.EnvUtils;

import java.io.Serializable;

public final class NotificationsRoute extends BaseRoute {
    @Override
    public final void navigate(Activity act, Route route, JsonObject data, boolean isPush, boolean isPresent) {
        // A logged-out user is sent to login. The route URL is saved as pendingUrl, encoded as in
        // LoginGateRoute, and the notification screen is not opened.
        if (!SppAuthManager.getInstance().isLoggedIn()) {
            ReactManager.pendingUrl = "home?apprl=" + Uri.encode(route.url);
            ((RegionApi) RegionApiHolder.getApi()).getLoginCore();
            LoginActivityIntentBuilder builder = new LoginActivityIntentBuilder(act, LoginActivity.class);
            // initReloginMethod is set explicitly to null.
            builder.intent.putExtra("initReloginMethod", (Serializable) null);
            builder.intent.setFlags(67108864);
            builder.start();
            return;
        }

        // When the notifications tab is disabled, the ID region opens the native
        // BuyerNotificationActivity tagged with upper_right_icon. Every other region opens the
        // React Native notification module.
        if (!TabController.notificationTabEnabled) {
            if (!EnvUtils.isIdRegion()) {
                String moduleName = "@shopee-rn/shopeepay/NOTIFICATION";
                ShopeeApplication.getInstance().appComponent.navigator().navigate(act, NavigationUtils.fromUrl("rn/" + moduleName));
            } else {
                Intent intent = new Intent(act, BuyerNotificationActivity.class);
                intent.putExtra("from_source_tag", "upper_right_icon");
                act.startActivity(intent);
            }
        } else if (act instanceof HomeActivity) {
            ((HomeActivity) act).openUrlInTab("notifications");
        } else {
            // Notifications tab enabled, but the caller is not HomeActivity: HomeActivity_ is
            // started with the notifications redirect.
            Intent intent = new Intent(act, HomeActivity_.class);
            intent.setFlags(603979776);
            intent.putExtra("redirect", "notifications");
            if (act instanceof Activity) {
                // A request code of -1 asks for no result, so this launch behaves like
                // startActivity.
                ActivityCompat.startActivityForResult(act, intent, -1, null);
            } else {
                act.startActivity(intent, null);
            }
        }
    }

    @Override
    public final Class<? extends Activity> getTargetClass() {
        return HomeActivity_.class;
    }

    @Override
    public final RouteMatcher getPath() {
        return new PathRouteMatcher("NOTIFICATIONS");
    }

    @Override
    public final boolean expectsResult() {
        // Returns true even though the HomeActivity_ launch above asks for no result.
        return true;
    }
}

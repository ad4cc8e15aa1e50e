package com.dalveren.app.apprl.routes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.renreren.login.ui.activity.LoginActivity;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.ShopeeApplication_;
import com.dalveren.app.apprl.helpers.AppRlHelper;
import com.dalveren.app.react.ReactActivity2;
import com.dalveren.app.ui.auth2.LaunchTasks;
import com.dalveren.app.ui.home.tabcontroller.TabController;
import com.dalveren.app.ui.setting.notificationsound.NotificationSoundsActivity_;
import com.dalveren.app.ui.webview.WebPageActivity_;
import com.dalveren.core.context.FreshProcess;
import com.dalveren.navigator.NavigationUtils;
import com.ixbevo.network.gateway.token.GatewayTokenManager;
import com.ixbevo.network.gateway.token.TokenInfo;
import com.tencent.mmkv.ShadowMMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/** The app's navigator reaches the routes of its route list: a web address, a page name, the log-in page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShopeeApplication_.class, shadows = {ShadowMMKV.class, ShadowMMKV.ShadowReLinker.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AppRoutesTest {

    @Before
    @After
    public void freshProcess() {
        FreshProcess.reset();
    }

    private Intent navigate(String url, JsonObject data) {
        Activity source = Robolectric.buildActivity(Activity.class).setup().get();
        ShopeeApplication.getInstance().appComponent.navigator().navigate(source, NavigationUtils.fromUrl(url), data);
        return shadowOf(source).getNextStartedActivity();
    }

    @Test
    public void aWebAddressOpensTheWebPage() {
        Intent next = navigate("https://help.example/faq", new JsonObject());

        assertEquals(WebPageActivity_.class.getName(), next.getComponent().getClassName());
        assertEquals("https://help.example/faq", next.getStringExtra("url"));
    }

    @Test
    public void anyOtherPageNameOpensItsReactPage() {
        Intent next = navigate("rn/@shopee-rn/orders/ORDER_LIST?tab=2", new JsonObject());

        assertEquals(ReactActivity2.class.getName(), next.getComponent().getClassName());
        assertEquals("@shopee-rn/orders/ORDER_LIST", next.getStringExtra("moduleName"));
        assertEquals("{\"tab\":\"2\"}", next.getBundleExtra("props").getString("props"));
    }

    /**
     * Routes that navigate by themselves run: with nobody signed in the ringtone settings route's
     * log-in gate opens log-in; signed in, the notifications route opens its React page and the
     * ringtone route the sound settings, tagged with its route.
     */
    @Test
    public void routesThatNavigateByThemselvesOpenTheirPages() {
        RuntimeEnvironment.getApplication();
        LaunchTasks.await();
        assertEquals(LoginActivity.class.getName(),
                navigate("n/PUSH_NOTIFICATION_RINGTONE_SETTINGS", new JsonObject()).getComponent().getClassName());

        long inAnHour = System.currentTimeMillis() / 1000 + 3600;
        GatewayTokenManager.getInstance().saveToken(new TokenInfo("token", inAnHour, "refresh", "1", "7", "hash"));
        // Without the notifications tab (a home screen built earlier in this JVM may have turned it on).
        boolean tabEnabled = TabController.notificationTabEnabled;
        TabController.notificationTabEnabled = false;
        try {
            Intent notifications = navigate("n/NOTIFICATIONS", new JsonObject());
            assertEquals(ReactActivity2.class.getName(), notifications.getComponent().getClassName());
            assertEquals("@shopee-rn/shopeepay/NOTIFICATION", notifications.getStringExtra("moduleName"));

            Intent ringtone = navigate("n/PUSH_NOTIFICATION_RINGTONE_SETTINGS", new JsonObject());
            assertEquals(NotificationSoundsActivity_.class.getName(), ringtone.getComponent().getClassName());
            assertEquals("n/PUSH_NOTIFICATION_RINGTONE_SETTINGS", ringtone.getStringExtra(AppRlHelper.defaultTag));
        } finally {
            TabController.notificationTabEnabled = tabEnabled;
        }
    }

    @Test
    public void theLogInPageOpensLogInWithTheAccountGiven() {
        JsonObject data = new JsonObject();
        data.addProperty("existedAccount", "buyer@example.com");
        Intent next = navigate("/n/LOGIN_PAGE", data);

        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("buyer@example.com", next.getStringExtra("existedAccount"));
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }
}

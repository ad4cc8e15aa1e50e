package com.dalveren.app.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.ShopeeApplication_;
import com.dalveren.app.ui.auth2.LaunchTasks;
import com.dalveren.app.ui.proxy.ProxyActivity;
import com.dalveren.core.context.FreshProcess;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.navigator.NavigationUtils;
import com.facebook.soloader.ShadowSoLoader;
import com.google.gson.JsonObject;
import com.ixbevo.merge_common.services.NavigationService;
import com.ixbevo.network.gateway.token.GatewayTokenManager;
import com.ixbevo.network.gateway.token.TokenInfo;
import com.renreren.login.ui.activity.LoginActivity;
import com.tencent.mmkv.ShadowMMKV;

import java.net.URLEncoder;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/** Redirects that reach home: a route to a home tab, a launch link's tab, a web link's tab and the route after it, a saved redirect after log-in, an app route. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShopeeApplication_.class, shadows = {ShadowMMKV.class, ShadowMMKV.ShadowReLinker.class, ShadowSoLoader.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HomeRedirectTest {

    @Before
    public void startApp() {
        FreshProcess.reset();
        RuntimeEnvironment.getApplication();
        LaunchTasks.await();
    }

    @After
    public void endApp() {
        FreshProcess.reset();
    }

    private static void signIn() {
        long inAnHour = System.currentTimeMillis() / 1000 + 3600;
        GatewayTokenManager.getInstance().saveToken(new TokenInfo("token", inAnHour, "refresh", "1", "7", "hash"));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static HomeActivity_ home(Intent intent) {
        HomeActivity_ home = Robolectric.buildActivity(HomeActivity_.class, intent).setup().get();
        idle();
        return home;
    }

    private static Intent homeFromLink(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        ProxyActivity proxy = Robolectric.buildActivity(ProxyActivity.class, intent).setup().get();
        idle();
        return shadowOf(proxy).getNextStartedActivity();
    }

    private static int tab(HomeActivity home, String key) {
        return home.homeView.tabController.indexOfTab(key);
    }

    private static void navigate(Activity from, String route) {
        ShopeeApplication.getInstance().appComponent.navigator()
                .navigate(from, NavigationUtils.fromUrl(route), new JsonObject());
        idle();
    }

    @Test
    public void theNotificationsRouteSelectsTheNotificationsTab() {
        signIn();
        HomeActivity_ home = home(new Intent(RuntimeEnvironment.getApplication(), HomeActivity_.class));
        assertEquals(0, home.homeView.tabPager.getSelectedIndex());

        navigate(home, "n/NOTIFICATIONS");

        assertTrue(tab(home, "notification") > 0);
        assertEquals(tab(home, "notification"), home.homeView.tabPager.getSelectedIndex());
        // the shown tab builds its page
        assertTrue(((LazyTabCell) home.homeView.getCurrentTabView()).isInflated());
    }

    @Test
    public void aLaunchLinkSelectsTheTabItNamesAndAnUnknownTabNone() {
        signIn();
        HomeActivity_ me = home(homeFromLink("renreren://open/launchapp?tab=me"));
        assertEquals(tab(me, "me"), me.homeView.tabPager.getSelectedIndex());

        HomeActivity_ unknown = home(homeFromLink("renreren://open/launchapp?tab=nosuch"));
        assertEquals(0, unknown.homeView.tabPager.getSelectedIndex());
    }

    @Test
    public void aWebLinksTabIsFollowedByTheNextRouteToHome() {
        signIn();
        HomeActivity_ home = home(homeFromLink("https://store.example/app?apprl=" + Uri.encode("n/NOTIFICATIONS")));
        assertEquals(tab(home, "notification"), home.homeView.tabPager.getSelectedIndex());

        // the action box is a page of its own: its route starts home again
        Activity box = Robolectric.buildActivity(Activity.class).setup().get();
        navigate(box, "n/ME");
        home = home(shadowOf(box).getNextStartedActivity());
        assertEquals(tab(home, "me"), home.homeView.tabPager.getSelectedIndex());

        // and the reverse: this route brings the home under the box back with a new intent
        ActivityController<HomeActivity_> top = Robolectric.buildActivity(HomeActivity_.class,
                homeFromLink("https://store.example/app?apprl=" + Uri.encode("n/ME"))).setup();
        idle();
        assertEquals(tab(top.get(), "me"), top.get().homeView.tabPager.getSelectedIndex());
        top.pause();
        navigate(box, "n/NOTIFICATIONS");
        top.newIntent(shadowOf(box).getNextStartedActivity()).resume();
        idle();
        assertEquals(tab(top.get(), "notification"), top.get().homeView.tabPager.getSelectedIndex());
    }

    @Test
    public void signedOutTheNotificationsRouteLogsInAndHomeThenFollowsIt() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        navigate(page, "n/NOTIFICATIONS");
        Intent login = shadowOf(page).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        // The log-in ends as the log-in pages end it: a session, then home through the navigation service.
        signIn();
        ServiceRouter.getService(NavigationService.class).openHome(page);
        HomeActivity_ home = home(shadowOf(page).getNextStartedActivity());

        assertEquals(tab(home, "notification"), home.homeView.tabPager.getSelectedIndex());
    }

    @Test
    public void aModulesPageIntentOpensItsPathOnHome() {
        signIn();
        HomeActivity_ home = home(ServiceRouter.getService(NavigationService.class).getPageIntent("n/ME"));
        assertEquals(tab(home, "me"), home.homeView.tabPager.getSelectedIndex());
    }

    @Test
    public void aSharedQrCodesRedirectOpensItsAppRoute() throws Exception {
        signIn();
        String route = "rn/@shopee-rn/spp-entrance/QR_PARSE_LOADING?codes=%5B%22PAY%3Ashop-42%22%5D&__anim__=3";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity_.class)
                .putExtra("redirect", "main?apprl=" + URLEncoder.encode(route, "UTF-8"));
        HomeActivity_ home = home(intent);

        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(com.dalveren.app.react.ReactActivity2.class.getName(), page.getComponent().getClassName());
        assertEquals("@shopee-rn/spp-entrance/QR_PARSE_LOADING", page.getStringExtra("moduleName"));
    }
}

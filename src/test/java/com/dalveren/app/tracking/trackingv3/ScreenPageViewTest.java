package com.dalveren.app.tracking.trackingv3;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.ShopeeApplication_;
import com.dalveren.app.tracking.trackingv3.model.Info;
import com.dalveren.app.tracking.trackingv3.model.TrackingEvent;
import com.dalveren.app.tracking.trackingv3.model.UserActionV3;
import com.dalveren.app.ui.auth2.LaunchTasks;
import com.dalveren.app.ui.auth2.login.LoginActivity_;
import com.dalveren.app.ui.home.HomeActivity_;
import com.dalveren.app.ui.home.tabcontroller.components.notification.NotificationTabComponent;
import com.dalveren.app.ui.home.tabcontroller.components.notification.NotificationTabHolder;
import com.dalveren.app.ui.webview.WebPageActivity_;
import com.dalveren.core.context.FreshProcess;
import com.dalveren.navigator.NavigationUtils;
import com.google.gson.JsonObject;
import com.ixtefen.android.uikit.tab.cell.BaseTabCell;
import com.ixbevo.network.gateway.token.GatewayTokenManager;
import com.ixbevo.network.gateway.token.TokenInfo;
import com.tencent.mmkv.ShadowMMKV;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/** The screens opened from the app's start log their page views under the pages their code names, none under an empty page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShopeeApplication_.class, shadows = {ShadowMMKV.class, ShadowMMKV.ShadowReLinker.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ScreenPageViewTest {
    private final List<Info> events = new CopyOnWriteArrayList<>();
    private final Function1<Object, Unit> sink = event -> {
        events.add(((TrackingEvent) event).getInfo());
        return Unit.INSTANCE;
    };

    @Before
    public void start() {
        FreshProcess.reset();
        RuntimeEnvironment.getApplication();
        LaunchTasks.await();
        UserActionV3.sinks.add(sink);
    }

    @After
    public void stop() {
        UserActionV3.sinks.remove(sink);
        FreshProcess.reset();
    }

    private boolean logged(String operation, String page, String data) {
        for (Info info : events) {
            if (info.getOperation().equals(operation) && info.getPageType().equals(page) && String.valueOf(info.getData()).contains(data)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void homesActionBoxTheLogInAndAWebPageNameTheirPages() {
        long inAnHour = System.currentTimeMillis() / 1000 + 3600;
        GatewayTokenManager.getInstance().saveToken(new TokenInfo("token", inAnHour, "refresh", "1", "7", "hash"));
        HomeActivity_ home = Robolectric.buildActivity(HomeActivity_.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity_.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Home's native notification tab (the ID region's, or a served tab config's; here the tab is a React one),
        // as its holder builds it, laid out in home and shown as the tab pager shows it.
        BaseTabCell tab = new NotificationTabHolder(home, new NotificationTabComponent()).createLazyCell();
        home.homeView.addView(tab);
        shadowOf(Looper.getMainLooper()).idle();
        tab.onShow();
        // The action box in the tab: its page view carries its unread counts.
        assertTrue(logged("view", "shopee_pay_notification", "unread_num"));

        Robolectric.buildActivity(LoginActivity_.class, new Intent(home, LoginActivity_.class)).setup();
        assertTrue(logged("view", "shopee_pay_login_with_mobile_number", ""));

        Activity source = Robolectric.buildActivity(Activity.class).setup().get();
        ShopeeApplication.getInstance().appComponent.navigator().navigate(source, NavigationUtils.fromUrl("https://help.example/terms?from=home"), new JsonObject());
        WebPageActivity_ web = Robolectric.buildActivity(WebPageActivity_.class, shadowOf(source).getNextStartedActivity()).setup().get();
        assertNotNull(TrackingHelper.getTrackContext2(web));
        // The web page's jump names it by its url (without its query).
        assertTrue(logged("action_in_app_jump", "shopee_pay_virtual_page", "WebPageActivity_|https://help.example/terms\""));

        for (Info info : events) {
            assertTrue(info.getOperation() + " " + info.getData(), !info.getOperation().equals("view") || !info.getPageType().isEmpty());
        }
    }
}

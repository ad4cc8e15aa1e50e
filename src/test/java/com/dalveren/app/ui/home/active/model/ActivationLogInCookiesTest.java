package com.dalveren.app.ui.home.active.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.dalveren.app.application.ShopeeApplication_;
import com.dalveren.app.network.NetworkSender;
import com.dalveren.app.util.CookieUtil;
import com.dalveren.app.security.TestKeyStoreProvider;
import com.dalveren.app.ui.auth2.LaunchTasks;
import com.dalveren.app.ui.home.HomeActivity_;
import com.dalveren.core.context.FreshProcess;
import com.dalveren.protocol.action.Account;
import com.dalveren.protocol.action.RequestShopeepayTokenLogin;
import com.dalveren.protocol.action.ResponseCommon;
import com.google.gson.Gson;
import com.ixbevo.activation.ActivateFlowManager;
import com.ixbevo.merge_common.core.login.bean.ActivationState;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mmkv.ShadowMMKV;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The wallet activation that interrupted a log-in: its end logs the stored account in again and opens home; the
 * cookie fetch that follows a log-in goes to the mall host that the mall.url setting names.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShopeeApplication_.class, shadows = {ShadowMMKV.class, ShadowMMKV.ShadowReLinker.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ActivationLogInCookiesTest {
    private final List<String> paths = new CopyOnWriteArrayList<>();
    private HttpServer mall;

    @Before
    public void startApp() throws Exception {
        mall = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mall.createContext("/", exchange -> {
            paths.add(exchange.getRequestURI().getPath());
            exchange.getResponseHeaders().add("Set-Cookie", "SPC_EC=cookie-1; Path=/");
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        mall.start();
        System.setProperty("mall.url", "http://127.0.0.1:" + mall.getAddress().getPort() + "/");
        FreshProcess.reset();
        TestKeyStoreProvider.install();
        RuntimeEnvironment.getApplication();
        LaunchTasks.await();
    }

    @After
    public void stop() {
        NetworkSender.getInstance().attach(null);
        System.clearProperty("mall.url");
        mall.stop(0);
        FreshProcess.reset();
    }

    @Test
    public void anActivationEndLogsTheStoredAccountInAndTheCookieFetchReachesTheMallHost() throws Exception {
        List<Object> sent = new CopyOnWriteArrayList<>();
        NetworkSender.getInstance().attach(new NetworkSender.Transport() {
            @Override
            public boolean send(com.renvemex.network.tcp.TcpMessage packet, String commandName, String requestId, com.squareup.wire.Message message) {
                sent.add(message);
                return true;
            }

            @Override
            public void reconnect() {
            }
        });
        ResponseCommon login = new ResponseCommon.Builder().token("tok-1").acc(new Account.Builder().phone("66812348714").build()).build();
        ActivateFlowManager.Companion.getMmkv().putString("ACTIVE_LOGIN_RESPONSE", new Gson().toJson(login));
        ActivateFlowManager.Companion.getInstance().setUserNeedActive(true);
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();

        // Nothing is left to activate: the flow ends at once with code 0.
        new ActiveModel().doActiveOperation(page, new ActivationState(true, Collections.emptyList(), null));
        shadowOf(Looper.getMainLooper()).idle();
        RequestShopeepayTokenLogin tokenLogin = (RequestShopeepayTokenLogin) sent.stream()
                .filter(m -> m instanceof RequestShopeepayTokenLogin).findFirst().orElseThrow();
        assertEquals("tok-1", tokenLogin.token);
        // the stored number already carries its country code
        assertEquals("66812348714", tokenLogin.phone);
        assertFalse(ActivateFlowManager.Companion.getInstance().isUserNeedActive());
        assertEquals(HomeActivity_.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // What the log-in flow runs once signed in (LoginProcessor.LoginFlow.obtainCookie).
        CookieUtil.loadCookiesAsync();
        for (long end = System.currentTimeMillis() + 10_000; !paths.contains("/api/v4/account/get_cookies") && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(paths.toString(), paths.contains("/api/v4/account/get_cookies"));
    }
}

package com.dalveren.app.ui.home.active.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.CookieManager;

import com.dalveren.app.application.ShopeeApplication_;
import com.dalveren.app.network.NetworkSerializers;
import com.dalveren.app.security.TestKeyStoreProvider;
import com.dalveren.app.ui.auth2.LaunchTasks;
import com.dalveren.app.ui.home.HomeActivity_;
import com.dalveren.core.context.FreshProcess;
import com.dalveren.protocol.action.Account;
import com.dalveren.protocol.action.RequestShopeepayTokenLogin;
import com.dalveren.protocol.action.ResponseCommon;
import com.dalveren.protocol.action.ResponseShopeepayTokenLogin;
import com.dalveren.protocol.coreserver.protocol.MessageHeader;
import com.google.gson.Gson;
import com.ixbevo.activation.ActivateFlowManager;
import com.ixbevo.merge_common.core.login.bean.ActivationState;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mmkv.ShadowMMKV;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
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
 * The wallet activation that interrupted a log-in: its end logs the stored account in again over the TCP channel
 * (renreren.tcp) and opens home; the signed-in log-in fetches the cookies from the mall host (mall.url) into the
 * WebView's cookies.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShopeeApplication_.class, shadows = {ShadowMMKV.class, ShadowMMKV.ShadowReLinker.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ActivationLogInCookiesTest {
    private final List<String> paths = new CopyOnWriteArrayList<>();
    private final List<String> tokens = new CopyOnWriteArrayList<>();
    private HttpServer mall;
    private ServerSocket tcp;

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
        tcp = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        new Thread(this::answerTheTokenLogIn).start();
        System.setProperty("mall.url", mallUrl());
        System.setProperty("renreren.tcp", "127.0.0.1:" + tcp.getLocalPort());
        FreshProcess.reset();
        // a fresh install's WebView holds no cookies (Robolectric's cookie manager outlives a test)
        CookieManager.getInstance().removeAllCookies(null);
        TestKeyStoreProvider.install();
        RuntimeEnvironment.getApplication();
        LaunchTasks.await();
    }

    @After
    public void stop() throws IOException {
        System.clearProperty("mall.url");
        System.clearProperty("renreren.tcp");
        mall.stop(0);
        tcp.close();
        FreshProcess.reset();
    }

    private String mallUrl() {
        return "http://127.0.0.1:" + mall.getAddress().getPort() + "/";
    }

    /** The TCP server: the first packet, the ShopeePay token log-in, is answered as signed in. */
    private void answerTheTokenLogIn() {
        try (Socket socket = tcp.accept()) {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            ByteBuffer packet = ByteBuffer.wrap(in.readNBytes(Integer.reverseBytes(in.readInt()))).order(ByteOrder.LITTLE_ENDIAN);
            packet.position(5 + packet.getInt(1));
            byte[] body = new byte[packet.getInt()];
            packet.get(body);
            RequestShopeepayTokenLogin request = NetworkSerializers.wire.parseFrom(body, RequestShopeepayTokenLogin.class);
            tokens.add(request.token + " " + request.phone);
            byte[] header = new MessageHeader.Builder().extended_service(true).service_id(1).cmd(13).build().toByteArray();
            byte[] answer = new ResponseShopeepayTokenLogin.Builder().requestid(request.requestid).errcode(0).token("tok-2")
                    .acc(new Account.Builder().userid(7L).country("TH").phone(request.phone).build()).build().toByteArray();
            socket.getOutputStream().write(ByteBuffer.allocate(13 + header.length + answer.length).order(ByteOrder.LITTLE_ENDIAN)
                    .putInt(9 + header.length + answer.length).put((byte) 188).putInt(header.length).put(header)
                    .putInt(answer.length).put(answer).array());
        } catch (IOException e) {
            // the test ended first
        }
    }

    @Test
    public void anActivationEndLogsTheStoredAccountInAndItsCookiesReachTheWebView() throws Exception {
        ResponseCommon login = new ResponseCommon.Builder().token("tok-1").acc(new Account.Builder().phone("66812348714").build()).build();
        ActivateFlowManager.Companion.getMmkv().putString("ACTIVE_LOGIN_RESPONSE", new Gson().toJson(login));
        ActivateFlowManager.Companion.getInstance().setUserNeedActive(true);
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();

        // Nothing is left to activate: the flow ends at once with code 0.
        new ActiveModel().doActiveOperation(page, new ActivationState(true, Collections.emptyList(), null));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ActivateFlowManager.Companion.getInstance().isUserNeedActive());
        assertEquals(HomeActivity_.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        String cookies = null;
        for (long end = System.currentTimeMillis() + 10_000; (cookies == null || !cookies.contains("SPC_EC")) && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            cookies = CookieManager.getInstance().getCookie(mallUrl());
        }
        // the stored number already carries its country code
        assertEquals(Collections.singletonList("tok-1 66812348714"), tokens);
        assertTrue(paths.toString(), paths.contains("/api/v4/account/get_cookies"));
        assertTrue(String.valueOf(cookies), cookies != null && cookies.contains("SPC_EC=cookie-1"));
    }
}

package com.dalveren.app.application.shopeetask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dalveren.app.application.ShopeeApplication_;
import com.dalveren.app.ui.auth2.LaunchTasks;
import com.dalveren.core.context.FreshProcess;
import com.dalveren.react.sdk.bridge.modules.base.RecordingPromise;
import com.dalveren.sz.endpoint.endpointservice.EndPointServiceManager;
import com.dalveren.sz.endpoint.endpointservice.manager.EndpointConfigManager;
import com.dalveren.sz.endpoint.endpointservice.model.EndRetriverCache;
import com.dalveren.luban.common.utils.context.AppContextHolder;
import com.dalveren.sz.mmsendpointcommon.env.Env;
import com.dalveren.sz.mmsendpointcommon.env.UserInfo2;
import com.dalveren.sz.picuploadsdk.rn.MMCUploadSDKModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.ixbevo.network.gateway.token.GatewayTokenManager;
import com.ixbevo.network.gateway.token.TokenInfo;
import com.ixbevo.loginservice.core.LoginController;
import com.ixbevo.merge_common.services.user.LoginStatus;
import com.ixbevo.merge_common.services.user.LogoutReason;
import com.renreren.login.splash.SplashActivity;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mmkv.ShadowMMKV;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLooper;

/**
 * The media SDKs as the app's start leaves them: the picture upload and the endpoint service talk to
 * a server on this machine (the settings "mms.url.api.mms", "mms.url.endpoint.mms").
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShopeeApplication_.class, shadows = {ShadowMMKV.class, ShadowMMKV.ShadowReLinker.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MediaSdkStartTest {
    private HttpServer server;
    private final List<String> requests = new CopyOnWriteArrayList<>();

    @Before
    public void start() throws IOException {
        FreshProcess.reset();
        EndPointServiceManager.instance = null;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        System.setProperty("mms.url.api.mms", base);
        System.setProperty("mms.url.endpoint.mms", base);
    }

    @After
    public void stop() {
        server.stop(0);
        System.clearProperty("mms.url.api.mms");
        System.clearProperty("mms.url.endpoint.mms");
        // a fresh process has its own env and endpoint service
        Env.userInfo = new UserInfo2();
        EndPointServiceManager.instance = null;
        FreshProcess.reset();
    }

    private void answer(String path, String json) {
        server.createContext(path, exchange -> {
            requests.add(exchange.getRequestURI().getPath() + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
    }

    @Test
    public void theEndpointServiceFetchesItsConfigOnceTheAppIsUp() throws Exception {
        answer("/api/v1/configs", "{\"code\":0,\"msg\":\"ok\",\"data\":{\"mms_image\":{\"status\":0,\"data\":{\"domains\":[\"img.local\"]}}}}");
        LaunchTasks.await();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Robolectric.buildActivity(SplashActivity.class, launch).setup();

        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        for (int i = 0; i < 100 && EndpointConfigManager.getInstance().getConfig("mms_image") == null; i++) {
            Thread.sleep(50);
        }

        assertTrue(requests.get(0), requests.get(0).contains("\"app_version\":\"1.0\""));
        assertTrue(EndpointConfigManager.getInstance().getConfig("mms_image").contains("img.local"));
    }

    private String uploadAs(String uid, LoginStatus status) throws Exception {
        if (uid != null) {
            GatewayTokenManager.getInstance().saveToken(new TokenInfo("token", System.currentTimeMillis() / 1000 + 3600, "refresh", "1", uid, "hash"));
        } else {
            GatewayTokenManager.getInstance().clearToken();
        }
        LoginController.getInstance().updateStatus(status, status == LoginStatus.LOGOUT ? LogoutReason.USER_LOGOUT : null);
        File picture = new File(Files.createTempDirectory("jpegs").toFile(), "a.jpg");
        Files.write(picture.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, (byte) 0xFF, (byte) 0xD9});
        BlockingQueue<String> outcomes = RecordingPromise.queue();
        new MMCUploadSDKModule(new ReactApplicationContext(RuntimeEnvironment.getApplication()))
                .upload("{\"biz\":4001,\"uploadId\":\"u1\",\"imgsPath\":[\"" + picture + "\"]}", new RecordingPromise(outcomes));
        return outcomes.poll(10, TimeUnit.SECONDS);
    }

    @Test
    public void anUploadGoesAsTheUserOfTheLatestLogInAndAfterALogOutAsNone() throws Exception {
        answer("/uploadapi/api/v1/image/preupload", "{\"code\":40301,\"msg\":\"quota used up\"}");
        LaunchTasks.await();
        String signedIn = uploadAs("7", LoginStatus.LOGIN);
        String loggedOut = uploadAs(null, LoginStatus.LOGOUT);
        uploadAs("8", LoginStatus.LOGIN);

        // the server's answer comes back; signed out, the uploader refuses before any request
        assertTrue(signedIn, signedIn.contains("quota used up"));
        assertTrue(loggedOut, loggedOut.contains("\"code\":11002"));
        assertEquals(2, requests.size());
        assertTrue(requests.get(0), requests.get(0).contains("\"uid\":7"));
        assertTrue(requests.get(1), requests.get(1).contains("\"uid\":8"));
    }

    @Test
    public void theEndpointServiceWithOnlyTheDefaultConfigRefreshesWhenTheAppComesBack() throws Exception {
        LaunchTasks.await();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Robolectric.buildActivity(SplashActivity.class, launch).setup();
        // nothing stored: the cache load (2 s after the start) takes the default config
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
        for (int i = 0; i < 100 && EndRetriverCache.getInstance().getCacheData() == null; i++) {
            Thread.sleep(50);
        }

        assertNotNull(AppContextHolder.appListener);
        AppContextHolder.onAppForeground();

        assertEquals(0L, EndRetriverCache.getInstance().getCacheData().endPointData.pull_time);
    }
}

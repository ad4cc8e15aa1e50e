package com.dalveren.app.application.shopeetask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;

import com.dalveren.app.application.ShopeeApplication_;
import com.dalveren.app.security.TestKeyStoreProvider;
import com.dalveren.app.ui.auth2.LaunchTasks;
import com.dalveren.core.context.FreshProcess;
import com.dalveren.react.sdk.bridge.modules.base.RecordingPromise;
import com.dalveren.sz.endpoint.endpointservice.EndPointServiceManager;
import com.dalveren.sz.endpoint.endpointservice.manager.EndpointConfigManager;
import com.dalveren.sz.endpoint.endpointservice.model.EndRetriverCache;
import com.dalveren.luban.common.utils.context.AppContextHolder;
import com.dalveren.sz.mmsendpointcommon.env.Env;
import com.dalveren.sz.mmsendpointcommon.env.MmsUserInfo;
import com.dalveren.sz.picuploadsdk.rn.MMCUploadSDKModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.ixbevo.network.gateway.api.GatewayApi;
import com.ixbevo.network.gateway.environment.model.Environment;
import com.renreren.login.splash.SplashActivity;
import com.renreren.login.ui.activity.StandInLogIn;
import com.renreren.loginserver.LocalEnvironment;
import com.renreren.loginserver.LoginServer;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mmkv.ShadowMMKV;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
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
import org.robolectric.android.controller.ActivityController;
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
    private LoginServer login;
    private Environment environment;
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
        TestKeyStoreProvider.install();
        login = LoginServer.start(0);
        System.setProperty(LocalEnvironment.SETTING, login.url());
        environment = GatewayApi.getManager().getEnvironmentSwitcher().current;
    }

    @After
    public void stop() {
        server.stop(0);
        System.clearProperty("mms.url.api.mms");
        System.clearProperty("mms.url.endpoint.mms");
        login.stop();
        System.clearProperty(LocalEnvironment.SETTING);
        GatewayApi.getManager().getEnvironmentSwitcher().current = environment;
        // a fresh process has its own env and endpoint service
        Env.userInfo = new MmsUserInfo();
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

    private String upload() throws Exception {
        File picture = new File(Files.createTempDirectory("jpegs").toFile(), "a.jpg");
        Files.write(picture.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, (byte) 0xFF, (byte) 0xD9});
        BlockingQueue<String> outcomes = RecordingPromise.queue();
        new MMCUploadSDKModule(new ReactApplicationContext(RuntimeEnvironment.getApplication()))
                .upload("{\"biz\":4001,\"uploadId\":\"u1\",\"imgsPath\":[\"" + picture + "\"]}", new RecordingPromise(outcomes));
        return outcomes.poll(10, TimeUnit.SECONDS);
    }

    @Test
    public void anUploadGoesAsNoneBeforeALogInAndAsTheUserOfTheLogInAfterIt() throws Exception {
        answer("/uploadapi/api/v1/image/preupload", "{\"code\":40301,\"msg\":\"quota used up\"}");
        LaunchTasks.await();
        String signedOut = upload();
        StandInLogIn.logIn();
        String signedIn = upload();

        // signed out, the uploader refuses before any request; the server's answer comes back
        assertTrue(signedOut, signedOut.contains("\"code\":11002"));
        assertTrue(signedIn, signedIn.contains("quota used up"));
        assertEquals(1, requests.size());
        assertTrue(requests.get(0), requests.get(0).contains("\"uid\":66812345678"));
    }

    @Test
    public void theEndpointServiceWithOnlyTheDefaultConfigRefreshesWhenTheAppComesBack() throws Exception {
        LaunchTasks.await();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launch).setup();
        // nothing stored: the cache load (2 s after the start) takes the default config
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
        for (int i = 0; i < 100 && EndRetriverCache.getInstance().getCacheData() == null; i++) {
            Thread.sleep(50);
        }

        assertNotNull(AppContextHolder.appListener);
        // the user leaves the app (the system then ranks its process in the background) and comes back
        splash.pause().stop();
        RunningAppProcessInfo process = new RunningAppProcessInfo(launch.getComponent().getPackageName(), 1, null);
        process.importance = RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        splash.start();

        assertEquals(0L, EndRetriverCache.getInstance().getCacheData().endPointData.pull_time);
    }
}

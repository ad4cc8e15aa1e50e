package com.dalveren.app.application.shopeetask;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dalveren.app.application.ShopeeApplication_;
import com.dalveren.app.ui.auth2.LaunchTasks;
import com.dalveren.core.context.FreshProcess;
import com.dalveren.react.sdk.bridge.modules.base.RecordingPromise;
import com.dalveren.sz.endpoint.endpointservice.EndPointServiceManager;
import com.dalveren.sz.endpoint.endpointservice.manager.EndpointConfigManager;
import com.dalveren.sz.mmsendpointcommon.env.Env;
import com.dalveren.sz.mmsendpointcommon.env.UserInfo2;
import com.dalveren.sz.picuploadsdk.rn.MMCUploadSDKModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.ixbevo.network.gateway.token.GatewayTokenManager;
import com.ixbevo.network.gateway.token.TokenInfo;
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
        GatewayTokenManager.getInstance().clearToken();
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
    public void anUploadGoesToTheServerAsTheSignedInUser() throws Exception {
        answer("/uploadapi/api/v1/image/preupload", "{\"code\":40301,\"msg\":\"quota used up\"}");
        LaunchTasks.await();
        GatewayTokenManager.getInstance().saveToken(new TokenInfo("token", System.currentTimeMillis() / 1000 + 3600, "refresh", "1", "7", "hash"));
        File dir = Files.createTempDirectory("jpegs").toFile();
        File first = new File(dir, "a.jpg");
        File second = new File(dir, "b.jpg");
        Files.write(first.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, (byte) 0xFF, (byte) 0xD9});
        Files.write(second.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 3, 4, (byte) 0xFF, (byte) 0xD9});
        MMCUploadSDKModule module = new MMCUploadSDKModule(new ReactApplicationContext(RuntimeEnvironment.getApplication()));
        BlockingQueue<String> outcomes = RecordingPromise.queue();

        module.upload("{\"biz\":4001,\"uploadId\":\"u1\",\"imgsPath\":[\"" + first + "\",\"" + second + "\"]}", new RecordingPromise(outcomes));

        String result = outcomes.poll(10, TimeUnit.SECONDS);
        assertTrue(requests.get(0), requests.get(0).contains("\"uid\":7"));
        assertTrue(result, result.contains("quota used up"));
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
}

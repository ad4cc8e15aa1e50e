package com.dalveren.app.application.shopeetask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Parcel;

import com.dalveren.alpha.alphastart.aspect.AspectRecord;
import com.dalveren.alpha.alphastart.aspect.AspectRecorder;
import com.dalveren.app.IRNMainService;
import com.dalveren.app.abt.AbtFrameCallback;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.ShopeeApplication_;
import com.dalveren.app.react.sync.RNMainService;
import com.dalveren.app.web.fix.WebViewFixer;
import com.dalveren.core.context.FreshProcess;
import com.dalveren.sdk.ShopeeSdk;
import com.ixbevo.message_center.MessageCenterManager;
import com.ixbevo.notification.UnreadCountStore;
import com.ixbevo.tcp.TcpManager;
import com.dalveren.luban.common.utils.app.AppInfoHolder;
import com.renreren.login.splash.SplashActivity;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mmkv.ShadowMMKV;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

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
import org.robolectric.shadows.ShadowWebView;

/** Parts the main process's launch tasks start, register or hand on, seen from the app's start. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShopeeApplication_.class, shadows = {ShadowMMKV.class, ShadowMMKV.ShadowReLinker.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LaunchPartsTest {

    @Before
    @After
    public void freshProcess() {
        FreshProcess.reset();
        // The push channel is set up once a process; a fresh process has not set it up yet.
        TcpManager.Companion.getInstance().getInitialized().set(false);
    }

    private static PackageInfo webView(String version) {
        PackageInfo info = new PackageInfo();
        info.versionName = version;
        return info;
    }

    @Test
    public void theDelayedWebViewFixDropsTheGpuCacheOnlyAfterAWebViewUpdate() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences(WebViewFixer.PREFS, 0).edit().putString(WebViewFixer.KEY_VERSION, "120.0.1").commit();
        File gpuCache = new File(context.getApplicationInfo().dataDir, "app_webview/GPUCache");
        gpuCache.mkdirs();
        new File(gpuCache, "data_0").createNewFile();
        ShadowWebView.setCurrentWebViewPackage(webView("121.0.6167.101"));

        for (int i = 0; i < 100 && gpuCache.exists(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        }

        assertFalse(gpuCache.exists());
        assertEquals("121.0.6167.101", context.getSharedPreferences(WebViewFixer.PREFS, 0).getString(WebViewFixer.KEY_VERSION, null));

        // The same WebView again: a cache made since stays.
        gpuCache.mkdirs();
        WebViewFixer.fix();
        assertTrue(gpuCache.exists());
    }

    @Test
    public void aConnectivityChangeClosesTheSharedClientsIdleConnections() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("ok".getBytes());
            exchange.close();
        });
        server.start();
        try {
            ShopeeApplication app = (ShopeeApplication) RuntimeEnvironment.getApplication();
            OkHttpClient shared = app.appComponent.okHttpClient();
            // The shared pool, without the app's own interceptors (they sign gateway calls).
            OkHttpClient plain = new OkHttpClient.Builder().connectionPool(shared.connectionPool()).build();
            try (Response response = plain.newCall(new Request.Builder()
                    .url("http://127.0.0.1:" + server.getAddress().getPort() + "/").build()).execute()) {
                assertEquals("ok", response.body().string());
            }
            ConnectionPool pool = shared.connectionPool();
            assertEquals(1, pool.idleConnectionCount());

            app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
            ShadowLooper.idleMainLooper();

            assertEquals(0, pool.idleConnectionCount());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void theFirstScreenMarksTheUiStartupUntilItShows() {
        AspectRecorder.store.records.remove(ApmUiStartupListener.MARK);
        RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(SplashActivity.class).setup();

        AspectRecord record = AspectRecorder.store.records.get(ApmUiStartupListener.MARK);
        assertTrue(record.endTimeMillis > 0L);
        assertTrue(record.endTags.contains(SplashActivity.class.getName()));
    }

    @Test
    public void theSyncProcessGetsTheAppsInfoFromTheMainService() throws Exception {
        RuntimeEnvironment.getApplication();
        RNMainService service = Robolectric.buildService(RNMainService.class).create().get();
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.dalveren.app.IRNMainService");
            service.binder.transact(4, data, reply, 0);
            reply.setDataPosition(0);
            reply.readException();
            String info = reply.readString();
            assertTrue(info.startsWith("appKey="));
            assertEquals(AppInfoHolder.INSTANCE.getInfo(), info);
        } finally {
            data.recycle();
            reply.recycle();
        }
    }

    @Test
    public void theFirstFrameFetchesTheAbTestConfigThatTheSdkModulesRead() throws Exception {
        CountDownLatch asked = new CountDownLatch(1);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/v2/abt/config", exchange -> {
            asked.countDown();
            byte[] config = ("{\"data\":{\"dimensions\":[{\"name\":\"checkout\",\"experiments\":"
                    + "[{\"name\":\"checkout_button\",\"parameter\":\"blue\"}]}]}}").getBytes();
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, config.length);
            exchange.getResponseBody().write(config);
            exchange.close();
        });
        server.start();
        // The user's A/B test client names its service when it is made: the setting points it at the server.
        System.setProperty("abt.host", "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            ShopeeApplication app = (ShopeeApplication) RuntimeEnvironment.getApplication();
            app.appComponent.appUtil();

            AbtFrameCallback.INSTANCE.doFrame(0L);

            for (int i = 0; i < 200 && asked.getCount() > 0; i++) {
                ShadowLooper.idleMainLooper();
                asked.await(50, TimeUnit.MILLISECONDS);
            }
            assertEquals(0, asked.getCount());
            // The SDK modules' A/B module (SdkModulesFactory's ResolutionCache) reads the fetched value.
            String value = "";
            for (int i = 0; i < 100 && !"blue".equals(value); i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(50);
                value = ShopeeSdk.sdkModule.abTestingModule.getString("checkout_button");
            }
            assertEquals("blue", value);
        } finally {
            server.stop(0);
            System.clearProperty("abt.host");
        }
    }

    @Test
    public void aScreenThatShowsTakesUpTheUnreadCountStoredMeanwhile() throws Exception {
        RuntimeEnvironment.getApplication();
        UnreadCountStore notifications = UnreadCountStore.Companion.getInstance();
        for (int i = 0; i < 100 && MessageCenterManager.Companion.getInstance().getHandlers().get(85) == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        notifications.getPreferences().edit().putInt(UnreadCountStore.KEY_UNREAD_COUNT, 7).commit();

        Robolectric.buildActivity(SplashActivity.class).setup();

        assertEquals(7, notifications.getUnreadCount());
    }
}

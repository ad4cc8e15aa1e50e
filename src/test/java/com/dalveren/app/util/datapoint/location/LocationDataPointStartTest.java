package com.dalveren.app.util.datapoint.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.dalveren.app.application.ShopeeApplication_;
import com.dalveren.app.security.TestKeyStoreProvider;
import com.dalveren.app.ui.auth2.LaunchTasks;
import com.dalveren.app.ui.home.HomeActivity_;
import com.dalveren.app.util.datapoint.module.DataPointApi;
import com.dalveren.core.context.FreshProcess;
import com.dalveren.datapoint.DataPointKeys;
import com.dalveren.react.sdk.bridge.modules.app.deviceinfo.UploadDeviceInfoModule;
import com.dalveren.shopeetracker.ShopeeTracker;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactApplicationContext;
import com.ixbevo.network.gateway.api.GatewayApi;
import com.ixbevo.network.gateway.environment.model.Environment;
import com.renreren.login.ui.activity.StandInLogIn;
import com.renreren.loginserver.LocalEnvironment;
import com.renreren.loginserver.LoginServer;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mmkv.ShadowMMKV;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;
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
 * The start fetches the tracker's config (its data point strategy) from the config server and keeps it; a
 * location data point after it carries the phone's fix in its encrypted payload.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShopeeApplication_.class, shadows = {ShadowMMKV.class, ShadowMMKV.ShadowReLinker.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LocationDataPointStartTest {
    // data points are on, sent one by one
    private static final String CONFIG = "{\"strategies\":[{\"type\":4,\"enable\":true,\"batch_size\":1}]}";
    private HttpServer server;
    private final List<String> bodies = new CopyOnWriteArrayList<>();
    private KeyPair pair;
    private LoginServer login;
    private Environment environment;

    @Before
    public void start() throws Exception {
        FreshProcess.reset();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/tr", exchange -> {
            bodies.add(new String(new GZIPInputStream(exchange.getRequestBody()).readAllBytes(), StandardCharsets.UTF_8));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.createContext("/config", exchange -> {
            byte[] body = CONFIG.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/tr";
        System.setProperty("shopeetracker.url", url);
        System.setProperty("shopeetracker.config.url", url.replace("/tr", "/config"));
        pair = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        System.setProperty("datapoint.rsa_public_key", Base64.getEncoder().encodeToString(pair.getPublic().getEncoded()));
        DataPointKeys.INSTANCE.setRsaCipher(null);
        TestKeyStoreProvider.install();
        login = LoginServer.start(0);
        System.setProperty(LocalEnvironment.SETTING, login.url());
        environment = GatewayApi.getManager().getEnvironmentSwitcher().current;
    }

    @After
    public void stop() {
        server.stop(0);
        System.clearProperty("shopeetracker.url");
        System.clearProperty("shopeetracker.config.url");
        System.clearProperty("datapoint.rsa_public_key");
        DataPointKeys.INSTANCE.setRsaCipher(null);
        login.stop();
        System.clearProperty(LocalEnvironment.SETTING);
        GatewayApi.getManager().getEnvironmentSwitcher().current = environment;
        FreshProcess.reset();
    }

    private String payloadWithExtra() throws Exception {
        for (String body : bodies) {
            JSONArray records = new JSONArray(body);
            for (int i = 0; i < records.length(); i++) {
                if (records.getJSONObject(i).getInt("type") != 4) {
                    continue;
                }
                JSONObject envelope = new JSONObject(records.getJSONObject(i).getString("data"));
                Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                rsa.init(Cipher.DECRYPT_MODE, pair.getPrivate());
                byte[] key = rsa.doFinal(Base64.getMimeDecoder().decode(envelope.getString("key")));
                Cipher aes = Cipher.getInstance("AES/CBC/PKCS5PADDING");
                aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(new byte[16]));
                String payload = new String(aes.doFinal(Base64.getMimeDecoder().decode(envelope.getString("encryptedData"))), StandardCharsets.UTF_8);
                if (payload.contains("\"extra\"")) {
                    return payload;
                }
            }
        }
        return null;
    }

    @Test
    public void theStartFetchesTheTrackerConfigAndALaterLocationPointIsSent() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        LaunchTasks.await();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(13.75);
        fix.setLongitude(100.5);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(fix);

        Robolectric.buildActivity(HomeActivity_.class, StandInLogIn.logIn()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        SharedPreferences kept = app.getSharedPreferences("shopee_tracker_config", Context.MODE_PRIVATE);
        long until = System.currentTimeMillis() + 20_000;
        while ((kept.getString("config", null) == null || !ShopeeTracker.isInitialized()) && System.currentTimeMillis() < until) {
            Thread.sleep(100);
        }
        assertEquals(CONFIG, kept.getString("config", null));
        // A page then asks for the device's location.
        ReactApplicationContext react = new ReactApplicationContext(app);
        new UploadDeviceInfoModule(react, new DataPointApi(react))
                .uploadDeviceInfo("{\"categories\":[\"location\"]}", new PromiseImpl(args -> { }, args -> { }));
        String payload = null;
        until = System.currentTimeMillis() + 10_000;
        while (payload == null && System.currentTimeMillis() < until) {
            Thread.sleep(100);
            payload = payloadWithExtra();
        }
        assertTrue(String.valueOf(payload), payload != null && payload.contains("13.75") && payload.contains("100.5"));
    }
}

package com.dalveren.dalnezo.auth.password.ui.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.dalnezo.spp.PaySdkHost;
import com.dalveren.app.application.ShopeeApplication_;
import com.dalveren.app.security.TestKeyStoreProvider;
import com.dalveren.app.ui.auth2.LaunchTasks;
import com.dalveren.app.util.tongdun.SPSSDKDelegate;
import com.dalveren.core.context.FreshProcess;
import com.dalveren.dalnezo.auth.VerifyManager;
import com.dalveren.dalnezo.auth.auth.model.param.ICallback;
import com.dalveren.dalnezo.auth.auth.model.param.VerifyInfo;
import com.dalveren.dalnezo.auth.auth.model.param.VerifyResult;
import com.ixbevo.network.gateway.api.GatewayApi;
import com.ixbevo.network.gateway.environment.model.Environment;
import com.renreren.loginserver.LocalEnvironment;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mmkv.ShadowMMKV;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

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
 * The wallet's PIN dialog against a local gateway (the renreren.gateway setting): a PIN refused with a business
 * code and message, and the forgot-PIN request with the device fingerprint.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShopeeApplication_.class, shadows = {ShadowMMKV.class, ShadowMMKV.ShadowReLinker.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PinGatewayAnswersTest {
    private final Map<String, String> bodies = new ConcurrentHashMap<>();
    private HttpServer server;
    private Environment environmentBefore;
    private VerifyPasswordDialogFragment dialog;

    @Before
    public void startAppAndGateway() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            bodies.put(exchange.getRequestURI().getPath(), new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // The gateway refuses with its business code and message in the answer's headers.
            exchange.getResponseHeaders().set("X-Resp-Code", "102012");
            exchange.getResponseHeaders().set("X-Resp-Msg", "Wrong PIN, 2 tries left");
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("{}".getBytes(StandardCharsets.UTF_8));
            exchange.close();
        });
        server.start();
        FreshProcess.reset();
        TestKeyStoreProvider.install();
        RuntimeEnvironment.getApplication();
        LaunchTasks.await();
        environmentBefore = GatewayApi.getManager().getEnvironmentSwitcher().current;
        System.setProperty(LocalEnvironment.SETTING, "http://127.0.0.1:" + server.getAddress().getPort());
        LocalEnvironment.selectIfSet(GatewayApi.getManager().getEnvironmentSwitcher());
        PaySdkHost.INSTANCE.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VerifyManager.SingletonHolder.INSTANCE.verifyPin(activity, new VerifyInfo(), new ICallback<VerifyResult>() {
            @Override
            public void onSuccess(VerifyResult data) {
            }

            @Override
            public void onError(int code, int biz, String message, String debug) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        dialog = (VerifyPasswordDialogFragment) activity.getFragmentManager().findFragmentByTag("verify_pp");
    }

    @After
    public void stop() {
        System.clearProperty(LocalEnvironment.SETTING);
        GatewayApi.getManager().getEnvironmentSwitcher().current = environmentBefore;
        server.stop(0);
        FreshProcess.reset();
    }

    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aPinRefusedByTheGatewayShowsItsMessage() throws Exception {
        dialog.binding.passcodeControlView.inputView.setText("135790");
        assertTrue(waitFor(() -> dialog.binding.verifyPswFailedTip.getVisibility() == View.VISIBLE));
        assertEquals("Wrong PIN, 2 tries left", dialog.binding.verifyPswFailedTip.getText().toString());
        assertTrue(bodies.containsKey("/user/v1/pin/auth"));
    }

    @Test
    public void forgotPinSendsTheDeviceFingerprint() throws Exception {
        dialog.binding.forgotPasscodeTv.performClick();
        assertTrue(waitFor(() -> bodies.containsKey("/user/v1/pin/forget/init")));
        String fingerprint = SPSSDKDelegate.getDeviceFingerPrint(RuntimeEnvironment.getApplication());
        assertFalse(fingerprint.isEmpty());
        assertTrue(bodies.get("/user/v1/pin/forget/init"), bodies.get("/user/v1/pin/forget/init").contains("\"shopee_df\":\"" + fingerprint + "\""));
    }
}

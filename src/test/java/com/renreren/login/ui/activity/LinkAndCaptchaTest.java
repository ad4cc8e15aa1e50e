package com.renreren.login.ui.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dalveren.app.application.ShopeeApplication_;
import com.dalveren.app.security.TestKeyStoreProvider;
import com.dalveren.app.ui.auth2.LaunchTasks;
import com.dalveren.core.context.FreshProcess;
import com.ixbevo.network.gateway.api.GatewayApi;
import com.ixbevo.network.gateway.environment.model.Environment;
import com.renreren.login.ui.widget.CaptchaDialog;
import com.renreren.loginserver.LocalEnvironment;
import com.tencent.mmkv.ShadowMMKV;

import java.util.Map;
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
import org.robolectric.shadows.ShadowDialog;

/** The OTP page's Resend that the gateway answers with a captcha, against a local gateway. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShopeeApplication_.class, shadows = {ShadowMMKV.class, ShadowMMKV.ShadowReLinker.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LinkAndCaptchaTest {
    // A 1x1 PNG picture.
    private static final String PICTURE = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";
    private LogInLocalGateway gateway;
    private Environment environmentBefore;

    @Before
    public void startApp() throws Exception {
        gateway = new LogInLocalGateway(Map.of(
                "/user/v1/app/login/otp/get", new String[] {"99561", "{}"},
                "/base/v1/captcha/phone/gen", new String[] {"0", "{\"base64Image\":\"" + PICTURE + "\"}"}));
        FreshProcess.reset();
        TestKeyStoreProvider.install();
        RuntimeEnvironment.getApplication();
        LaunchTasks.await();
        environmentBefore = GatewayApi.getManager().getEnvironmentSwitcher().current;
        System.setProperty(LocalEnvironment.SETTING, gateway.url());
        LocalEnvironment.selectIfSet(GatewayApi.getManager().getEnvironmentSwitcher());
    }

    @After
    public void stop() {
        System.clearProperty(LocalEnvironment.SETTING);
        GatewayApi.getManager().getEnvironmentSwitcher().current = environmentBefore;
        gateway.http.stop(0);
        FreshProcess.reset();
    }

    private static boolean waitFor(BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }

    private static LoginOTPActivity otpPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginOTPActivity.class).putExtra("phone_number", "66812345678");
        return Robolectric.buildActivity(LoginOTPActivity.class, intent).setup().get();
    }

    @Test
    public void resendAnsweredWithACaptchaShowsTheCaptcha() {
        LoginOTPActivity page = otpPage();
        page.resendButton.performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof CaptchaDialog && ShadowDialog.getLatestDialog().isShowing()));
        assertTrue(gateway.paths.contains("/base/v1/captcha/phone/gen"));
    }
}

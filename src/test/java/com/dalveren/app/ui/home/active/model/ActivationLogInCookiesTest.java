package com.dalveren.app.ui.home.active.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.CookieManager;

import com.beeasy.renreren.R;
import com.dalnezo.activate.ui.ActivateFlowActivity;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.ShopeeApplication_;
import com.dalveren.app.security.TestKeyStoreProvider;
import com.dalveren.app.ui.auth2.LaunchTasks;
import com.dalveren.app.ui.auth2.otp.VerifyOtpActivity_;
import com.dalveren.app.ui.auth2.signup2.SignUpActivity_;
import com.dalveren.app.ui.home.HomeActivity_;
import com.dalveren.app.ui.home.active.ActiveStatusCheckActivity;
import com.dalveren.core.context.FreshProcess;
import com.ixbevo.activation.ActivateFlowManager;
import com.ixbevo.merge_common.ui.edittext.SppTextInputLayout;
import com.ixbevo.network.gateway.api.GatewayApi;
import com.ixbevo.widget.edittext.VerifyCodeEditText;
import com.renreren.loginserver.LocalEnvironment;
import com.renreren.loginserver.LoginServer;
import com.tencent.mmkv.ShadowMMKV;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
 * A TCP log-in whose user still has to activate the wallet (the log-in stand-in lists the phone in
 * loginserver.unactivated): home opens on the activation check, whose activation flow (the terms
 * consent) ends by logging the stored account in again over TCP; that log-in fetches the cookies from
 * the mall host into the WebView's cookies.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShopeeApplication_.class, shadows = {ShadowMMKV.class, ShadowMMKV.ShadowReLinker.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ActivationLogInCookiesTest {
    private static final String PHONE = "66891115555";
    private final ByteArrayOutputStream console = new ByteArrayOutputStream();
    private PrintStream systemOut;
    private LoginServer server;

    @Before
    public void startApp() throws Exception {
        server = LoginServer.start(0);
        System.setProperty(LoginServer.UNACTIVATED, PHONE);
        System.setProperty("mall.url", server.url() + "/");
        System.setProperty(LocalEnvironment.SETTING, server.url());
        System.setProperty("renreren.tcp", server.tcpAddress());
        systemOut = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                console.write(b);
                systemOut.write(b);
            }
        }, true));
        FreshProcess.reset();
        // a fresh install's WebView holds no cookies (Robolectric's cookie manager outlives a test)
        CookieManager.getInstance().removeAllCookies(null);
        TestKeyStoreProvider.install();
        RuntimeEnvironment.getApplication();
        LaunchTasks.await();
        LocalEnvironment.selectIfSet(GatewayApi.getManager().getEnvironmentSwitcher());
    }

    @After
    public void stop() {
        System.setOut(systemOut);
        for (String setting : new String[]{LoginServer.UNACTIVATED, "mall.url", LocalEnvironment.SETTING, "renreren.tcp"}) {
            System.clearProperty(setting);
        }
        server.stop();
        FreshProcess.reset();
    }

    private static boolean waitFor(BooleanSupplier condition) {
        return waitFor(Duration.ZERO, condition);
    }

    /** Waits, the main thread's clock running on by [step] each time. */
    private static boolean waitFor(Duration step, BooleanSupplier condition) {
        for (int i = 0; i < 200; i++) {
            if (condition.getAsBoolean()) {
                return true;
            }
            shadowOf(Looper.getMainLooper()).idleFor(step);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }

    /** The latest page the app started that is a [page] (other pages started are passed over). */
    private static Intent started(Class<? extends Activity> page) {
        return started(page, Duration.ZERO);
    }

    private static Intent started(Class<? extends Activity> page, Duration step) {
        Intent[] found = new Intent[1];
        assertTrue(page.getName(), waitFor(step, () -> {
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                found[0] = next.getComponent().getClassName().equals(page.getName()) ? next : found[0];
            }
            return found[0] != null;
        }));
        return found[0];
    }

    private String cookies() {
        return String.valueOf(CookieManager.getInstance().getCookie(server.url() + "/"));
    }

    /** From the sign-up page, the phone and its OTP, to the activation flow that the check starts. */
    private Intent activationFlow() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignUpActivity_.class).putExtra("fromSource", "login");
        SignUpActivity_ page = Robolectric.buildActivity(SignUpActivity_.class, intent).setup().get();
        assertTrue(waitFor(() -> page.loginView.getTerms() != null));
        ((SppTextInputLayout) page.findViewById(R.id.sppPhoneNumberLayout)).getEditText().setText("+" + PHONE);
        page.findViewById(R.id.btnContinue).performClick();
        VerifyOtpActivity_ otpPage = Robolectric.buildActivity(VerifyOtpActivity_.class, started(VerifyOtpActivity_.class)).setup().get();
        Matcher otp = Pattern.compile("OTP for " + PHONE + ": (\\d{6})").matcher("");
        assertTrue(waitFor(() -> otp.reset(console.toString()).find()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((VerifyCodeEditText) otpPage.findViewById(R.id.otpVerificationCode)).setText(otp.group(1));

        // The log-in stops for the activation: home opens on the activation check, no cookies yet.
        assertTrue(waitFor(ActivateFlowManager.getInstance()::isUserNeedActive));
        Robolectric.buildActivity(HomeActivity_.class, started(HomeActivity_.class)).setup();
        Robolectric.buildActivity(ActiveStatusCheckActivity.class, started(ActiveStatusCheckActivity.class)).setup();
        // the check answers no sooner than a second after it starts
        return started(ActivateFlowActivity.class, Duration.ofMillis(100));
    }

    @Test
    public void aLogInThatNeedsActivationOpensTheCheckWhoseEndLogsInAgainAndItsCookiesReachTheWebView() {
        Intent flow = activationFlow();
        assertFalse(cookies(), cookies().contains("SPC_EC"));

        // The flow's one step, the terms consent, is sent; the stored account logs in again over TCP.
        Robolectric.buildActivity(ActivateFlowActivity.class, flow).setup();
        started(HomeActivity_.class);
        assertTrue(cookies(), waitFor(() -> cookies().contains("SPC_EC=")));
        assertFalse(ActivateFlowManager.getInstance().isUserNeedActive());
        assertEquals(66891115555L, ShopeeApplication.getInstance().appComponent.userInfo().getUserId());
    }

    /** The activation's end opens home once: neither the check page nor the log-in it starts opens another. */
    @Test
    public void theActivationsEndOpensHomeOnce() throws InterruptedException {
        Robolectric.buildActivity(ActivateFlowActivity.class, activationFlow()).setup();
        // the log-in again has fetched its cookies; the homes started meanwhile and in the next two seconds are counted
        assertTrue(waitFor(() -> cookies().contains("SPC_EC=")));
        int homes = 0;
        for (int i = 0; i < 20; i++, Thread.sleep(100)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                homes += next.getComponent().getClassName().equals(HomeActivity_.class.getName()) ? 1 : 0;
            }
        }
        assertEquals(1, homes);
    }
}

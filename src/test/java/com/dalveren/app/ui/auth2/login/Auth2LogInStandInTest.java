package com.dalveren.app.ui.auth2.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.beeasy.renreren.R;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.ShopeeApplication_;
import com.dalveren.app.security.TestKeyStoreProvider;
import com.dalveren.app.ui.auth2.LaunchTasks;
import com.dalveren.app.ui.auth2.flow.SignUpFlowController;
import com.dalveren.app.ui.auth2.flow.SmsLoginFlowController;
import com.dalveren.app.ui.auth2.otp.VerifyOtpActivity_;
import com.dalveren.app.ui.auth2.signup2.SignUpActivity_;
import com.dalveren.app.ui.auth2.whatsapp.helper.WhatsappEntryHelper;
import com.dalveren.app.ui.home.HomeActivity_;
import com.dalveren.core.context.FreshProcess;
import com.ixbevo.merge_common.ui.edittext.SppTextInputLayout;
import com.ixbevo.widget.edittext.VerifyCodeEditText;
import com.ixbevo.network.gateway.api.GatewayApi;
import com.ixbevo.network.gateway.environment.model.Environment;
import com.ixbevo.network.gateway.token.GatewayTokenManager;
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

import flowstate.FlowRegistry;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

/**
 * The auth2 phone log-in and sign-up pages from the app's start, their OTP calls pointed at the log-in
 * stand-in by the mall.url setting and the TCP channel by renreren.tcp: the flow's handlers run on the
 * main thread, the stand-in's OTP reaches the page, its check refuses a wrong one, and the log-in that
 * follows goes over TCP and signs the user in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShopeeApplication_.class, shadows = {ShadowMMKV.class, ShadowMMKV.ShadowReLinker.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class Auth2LogInStandInTest {
    private static LoginServer server;
    private static final ByteArrayOutputStream console = new ByteArrayOutputStream();
    private static PrintStream systemOut;
    private static Environment environmentBefore;

    @BeforeClass
    public static void startServer() throws Exception {
        server = LoginServer.start(0);
        System.setProperty("mall.url", server.url() + "/");
        System.setProperty(LocalEnvironment.SETTING, server.url());
        System.setProperty("renreren.tcp", server.tcpAddress());
        systemOut = System.out;
        environmentBefore = GatewayApi.getManager().getEnvironmentSwitcher().current;
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                console.write(b);
                systemOut.write(b);
            }
        }, true));
    }

    @AfterClass
    public static void stopServer() {
        System.setOut(systemOut);
        System.clearProperty("mall.url");
        System.clearProperty(LocalEnvironment.SETTING);
        System.clearProperty("renreren.tcp");
        GatewayApi.getManager().getEnvironmentSwitcher().current = environmentBefore;
        server.stop();
    }

    @Before
    public void startApp() {
        console.reset();
        FreshProcess.reset();
        TestKeyStoreProvider.install();
        RuntimeEnvironment.getApplication();
        LaunchTasks.await();
        LocalEnvironment.selectIfSet(GatewayApi.getManager().getEnvironmentSwitcher());
    }

    @After
    public void endApp() {
        WhatsappEntryHelper.entryPointRegistered.set(false);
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

    /** From the log-in page with the phone to its OTP step, once the stand-in printed the phone's OTP. */
    private static VerifyOtpActivity_ openOtpStep(String phone, Matcher otp) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity_.class).putExtra("fromSource", "home");
        LoginActivity_ page = Robolectric.buildActivity(LoginActivity_.class, intent).setup().get();
        assertTrue(waitFor(() -> page.loginView2.getTerms() != null));
        ((SppTextInputLayout) page.findViewById(R.id.sppPhoneNumberLayout)).getEditText().setText(phone);
        page.findViewById(R.id.btnLogin).performClick();
        Intent[] started = new Intent[1];
        assertTrue(waitFor(() -> (started[0] = shadowOf(page).getNextStartedActivity()) != null));
        assertEquals(VerifyOtpActivity_.class.getName(), started[0].getComponent().getClassName());
        SmsLoginFlowController flow = (SmsLoginFlowController) FlowRegistry.INSTANCE.getController();
        assertNull(flow.getLoadingView());

        VerifyOtpActivity_ otpPage = Robolectric.buildActivity(VerifyOtpActivity_.class, started[0]).setup().get();
        // The OTP step sends the code; the stand-in prints it for the phone.
        assertTrue(waitFor(() -> otp.reset(console.toString()).find()));
        return otpPage;
    }

    @Test
    public void theLogInPageSendsItsOtpAndOpensTheOtpStep() {
        Matcher otp = Pattern.compile("OTP for 66812345678: (\\d{6})").matcher("");
        VerifyOtpActivity_ otpPage = openOtpStep("+66812345678", otp);
        assertEquals("+66 81 234 5678", ((TextView) otpPage.findViewById(R.id.tvPhoneNumber)).getText().toString());
    }

    @Test
    public void theSignUpPageSendsItsOtpAndItsSignUpGoesOverTcp() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignUpActivity_.class).putExtra("fromSource", "login");
        SignUpActivity_ page = Robolectric.buildActivity(SignUpActivity_.class, intent).setup().get();
        assertTrue(waitFor(() -> page.loginView.getTerms() != null));
        ((SppTextInputLayout) page.findViewById(R.id.sppPhoneNumberLayout)).getEditText().setText("+66891112222");
        page.findViewById(R.id.btnContinue).performClick();
        Intent[] started = new Intent[1];
        assertTrue(waitFor(() -> (started[0] = shadowOf(page).getNextStartedActivity()) != null));
        assertEquals(VerifyOtpActivity_.class.getName(), started[0].getComponent().getClassName());
        SignUpFlowController flow = (SignUpFlowController) FlowRegistry.INSTANCE.getController();
        VerifyOtpActivity_ otpPage = Robolectric.buildActivity(VerifyOtpActivity_.class, started[0]).setup().get();
        Matcher otp = Pattern.compile("OTP for 66891112222: (\\d{6})").matcher("");
        assertTrue(waitFor(() -> otp.reset(console.toString()).find()));

        // As for the log-in below: the sign-up that the account-exist answer starts, then the log-in after it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((VerifyCodeEditText) otpPage.findViewById(R.id.otpVerificationCode)).setText(otp.group(1));
        assertTrue(waitFor(() -> !"".equals(flow.password)));
        flow.sendRegisterRequest();
        assertTrue(waitFor(() -> ShopeeApplication.getInstance().appComponent.userInfo().getUserId() == 66891112222L));
    }

    @Test
    public void aWrongOtpIsCheckedAndItsErrorShownAndTheLoadingEnds() {
        Matcher otp = Pattern.compile("OTP for 66891112222: (\\d{6})").matcher("");
        VerifyOtpActivity_ otpPage = openOtpStep("+66891112222", otp);
        // A phone has been up for more than the OTP page's one-second tap guard (Robolectric's clock starts at 0.1 s).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((VerifyCodeEditText) otpPage.findViewById(R.id.otpVerificationCode)).setText(otp.group(1).equals("000000") ? "111111" : "000000");
        assertTrue(waitFor(() -> "Incorrect verification code".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        assertNull(((SmsLoginFlowController) FlowRegistry.INSTANCE.getController()).getLoadingView());
    }

    @Test
    public void theLogInAfterTheOtpCheckGoesOverTcpAndSignsTheUserIn() {
        Matcher otp = Pattern.compile("OTP for 66812345678: (\\d{6})").matcher("");
        VerifyOtpActivity_ otpPage = openOtpStep("+66812345678", otp);
        SmsLoginFlowController flow = (SmsLoginFlowController) FlowRegistry.INSTANCE.getController();
        // The account-exist check waits for the push channel, which only a signed-in user connects: the
        // log-in that its answer starts goes over the TCP channel to the stand-in, here before and after
        // the OTP check. Without the check's vcode token it is refused: the error shows, the loading ends.
        flow.sendLoginRequest();
        assertNotNull(flow.getLoadingView());
        assertTrue(waitFor(() -> "Verification expired, please try again".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        assertTrue(waitFor(() -> flow.getLoadingView() == null));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((VerifyCodeEditText) otpPage.findViewById(R.id.otpVerificationCode)).setText(otp.group(1));
        assertTrue(waitFor(() -> !"".equals(flow.getVcodeToken())));
        assertEquals(HomeActivity_.class.getName(), shadowOf(otpPage).getNextStartedActivity().getComponent().getClassName());
        flow.sendLoginRequest();
        assertTrue(waitFor(() -> ShopeeApplication.getInstance().appComponent.userInfo().getUserId() == 66812345678L));
        assertTrue(GatewayTokenManager.getInstance().isTokenValid());
    }
}

package com.renreren.login.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.beeasy.renreren.R;
import com.dalnezo.activate.ui.ActivateFlowActivity;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.ShopeeApplication_;
import com.dalveren.app.security.TestKeyStoreProvider;
import com.dalveren.app.ui.auth2.LaunchTasks;
import com.dalveren.app.ui.auth2.flow.SignUpFlowController;
import com.dalveren.app.ui.auth2.flow.SmsLoginFlowController;
import com.dalveren.app.ui.auth2.login.LoginActivity_;
import com.dalveren.app.ui.auth2.signup2.SignUpActivity_;
import com.dalveren.app.ui.auth2.whatsapp.helper.WhatsappEntryHelper;
import com.dalveren.app.ui.home.HomeActivity_;
import com.dalveren.app.ui.webview.WebPageActivity_;
import com.dalveren.core.context.FreshProcess;
import com.ixbevo.loginservice.core.LoginController;
import com.ixbevo.merge_common.services.user.LoginStatus;
import com.ixbevo.merge_common.ui.edittext.SppTextInputLayout;
import com.ixbevo.network.gateway.api.GatewayApi;
import com.ixbevo.network.gateway.environment.EnvironmentRegistry;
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

import org.junit.AfterClass;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Log-in from the app's start (nobody signed in), with the gateway pointed at the log-in stand-in
 * server: the phone log-in and its OTP page, "Need help?", and the auth2 phone log-in and sign-up pages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShopeeApplication_.class, shadows = {ShadowMMKV.class, ShadowMMKV.ShadowReLinker.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LogInFromStartTest {
    private static LoginServer server;
    private static final ByteArrayOutputStream console = new ByteArrayOutputStream();
    private static PrintStream systemOut;
    private static Environment environmentBefore;

    @BeforeClass
    public static void startServer() throws Exception {
        server = LoginServer.start(0);
        System.setProperty(LocalEnvironment.SETTING, server.url());
        // The server prints each OTP it sends, as a user would read it.
        systemOut = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                console.write(b);
                systemOut.write(b);
            }
        }, true));
        environmentBefore = GatewayApi.getManager().getEnvironmentSwitcher().current;
    }

    @AfterClass
    public static void stopServer() {
        System.setOut(systemOut);
        System.clearProperty(LocalEnvironment.SETTING);
        GatewayApi.getManager().getEnvironmentSwitcher().current = environmentBefore;
        server.stop();
    }

    @Before
    public void startApp() {
        FreshProcess.reset();
        TestKeyStoreProvider.install();
        RuntimeEnvironment.getApplication();
        LaunchTasks.await();
        // The gateway is set up once per process; an earlier test's process may have done it without the setting.
        LocalEnvironment.selectIfSet(GatewayApi.getManager().getEnvironmentSwitcher());
    }

    @After
    public void endApp() {
        System.clearProperty(LoginServer.SHOP_ACCOUNTS);
        System.clearProperty(LoginServer.UNACTIVATED);
        WhatsappEntryHelper.entryPointRegistered.set(false);
        FreshProcess.reset();
    }

    private static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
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

    @Test
    public void phoneAndPrintedOtpLogInAndOpenHome() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(waitFor(() -> login.termContainer.getChildCount() == 1));
        login.phoneInput.setText("812345678");
        login.nextButton.performClick();
        Intent[] started = new Intent[1];
        assertTrue(waitFor(() -> (started[0] = shadowOf(login).getNextStartedActivity()) != null));
        assertEquals(LoginOTPActivity.class.getName(), started[0].getComponent().getClassName());
        assertFalse(login.viewModel.loadingLiveData.getValue());

        Matcher otp = Pattern.compile("OTP for 66812345678: (\\d{6})").matcher(console.toString());
        String printed = null;
        while (otp.find()) {
            printed = otp.group(1);
        }
        assertNotNull(printed);
        LoginOTPActivity otpPage = Robolectric.buildActivity(LoginOTPActivity.class, started[0]).setup().get();
        otpPage.codeInput.setText(printed);
        assertTrue(waitFor(() -> (started[0] = shadowOf(otpPage).getNextStartedActivity()) != null));
        assertEquals(HomeActivity_.class.getName(), started[0].getComponent().getClassName());
        assertTrue(GatewayTokenManager.getInstance().isTokenValid());
        // The user's session (appsflyer m kind 3) holds the user id the server made for the phone.
        assertTrue(waitFor(() -> ShopeeApplication.getInstance().appComponent.userInfo().getUserId() == 66812345678L));
    }

    /** A phone whose user has the terms step pending: the log-in runs the activation, whose end leaves it on home signed in. */
    @Test
    public void aPhoneWithPendingTermsLogsInThroughItsActivationToHome() {
        System.setProperty(LoginServer.UNACTIVATED, "66891115556");
        Intent flow = StandInLogIn.logIn("891115556");
        assertEquals(ActivateFlowActivity.class.getName(), flow.getComponent().getClassName());
        Robolectric.buildActivity(ActivateFlowActivity.class, flow).setup();
        Intent[] started = new Intent[1];
        assertTrue(waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
        assertEquals(HomeActivity_.class.getName(), started[0].getComponent().getClassName());
        HomeActivity_ home = Robolectric.buildActivity(HomeActivity_.class, started[0]).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Signed in: home asks for no log-in.
        for (Intent next; (next = shadowOf(home).getNextStartedActivity()) != null; ) {
            assertFalse(String.valueOf(next.getComponent()).contains("LoginActivity"));
        }
        assertEquals(LoginStatus.LOGIN, LoginController.getInstance().userState.getLoginStatus());
        assertTrue(GatewayTokenManager.getInstance().isTokenValid());
    }

    /**
     * Opens an intent the app started as the phone does, which Robolectric leaves to the test: the manifest's
     * activity for it, or, where its launch mode is singleTask and it is the open page's, the open page gets it.
     */
    private static Activity open(Intent intent, ActivityController<? extends Activity> openPage) throws Exception {
        ActivityInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo;
        if (target.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK && target.name.equals(openPage.get().getClass().getName())) {
            return openPage.newIntent(intent).get();
        }
        return Robolectric.buildActivity(Class.forName(target.name).asSubclass(Activity.class), intent).setup().get();
    }

    /** The OTP page of a phone that holds a shop account, once its printed OTP made it start the link screen. */
    private static LoginOTPActivity otpPageThatOpensTheLinkScreen(String phone) {
        System.setProperty(LoginServer.SHOP_ACCOUNTS, "66" + phone);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(waitFor(() -> login.termContainer.getChildCount() == 1));
        login.phoneInput.setText(phone);
        login.nextButton.performClick();
        Intent[] started = new Intent[1];
        assertTrue(waitFor(() -> (started[0] = shadowOf(login).getNextStartedActivity()) != null));
        Matcher otp = Pattern.compile("OTP for 66" + phone + ": (\\d{6})").matcher(console.toString());
        String printed = null;
        while (otp.find()) {
            printed = otp.group(1);
        }
        LoginOTPActivity otpPage = Robolectric.buildActivity(LoginOTPActivity.class, started[0]).setup().get();
        otpPage.codeInput.setText(printed);
        assertTrue(waitFor(() -> shadowOf(otpPage).peekNextStartedActivity() != null));
        return otpPage;
    }

    /** A phone with a shop account to link: the link screen's "Create new account" logs in with the pre-login's OTP token. */
    @Test
    public void theLinkScreenLogsInWithThePreLoginOtpTokenAndAWrongOneShowsTheError() {
        LoginOTPActivity otpPage = otpPageThatOpensTheLinkScreen("812345670");
        Intent link = shadowOf(otpPage).getNextStartedActivity();
        Intent[] started = new Intent[1];

        THVNLinkShopeeActivity wrong = Robolectric.buildActivity(THVNLinkShopeeActivity.class,
                new Intent(link).putExtra("LINK_SHOPEE_OTP_TOKEN", "expired")).setup().get();
        wrong.findViewById(R.id.create_new_account).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.spp_dialog_positive).performClick();
        assertTrue(waitFor(() -> ShadowToast.getLatestToast() != null));
        assertEquals("Unauthorized", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_text)).getText().toString());
        assertFalse(wrong.isFinishing());

        THVNLinkShopeeActivity page = Robolectric.buildActivity(THVNLinkShopeeActivity.class, link).setup().get();
        page.findViewById(R.id.create_new_account).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.spp_dialog_positive).performClick();
        assertTrue(waitFor(page::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        shadowOf(otpPage).receiveResult(link, Activity.RESULT_OK, null);
        assertTrue(waitFor(() -> (started[0] = shadowOf(otpPage).getNextStartedActivity()) != null));
        assertEquals(HomeActivity_.class.getName(), started[0].getComponent().getClassName());
        assertTrue(GatewayTokenManager.getInstance().isTokenValid());
    }

    /** The link screen's Authorize: the shop app hands its auth code back through the app's deep link, to the open link screen. */
    @Test
    public void theShopAppsAuthCodeThroughTheDeepLinkReachesTheOpenLinkScreenAndSignsIn() throws Exception {
        LoginOTPActivity otpPage = otpPageThatOpensTheLinkScreen("812345671");
        ShadowActivity.IntentForResult link = shadowOf(otpPage).getNextStartedActivityForResult();
        ActivityController<THVNLinkShopeeActivity> page = Robolectric.buildActivity(THVNLinkShopeeActivity.class, link.intent).setup();
        // No shop app on this phone: Authorize shows the guide to download it.
        page.get().findViewById(R.id.shopee_authorize).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        Matcher code = Pattern.compile("Shop app auth code for 66812345671: (\\w+)").matcher(console.toString());
        assertTrue(code.find());
        Activity proxy = open(new Intent(Intent.ACTION_VIEW, Uri.parse("renreren://shopee-login-callback?code=" + code.group(1))), page);
        // The deep link's page hands it on after its splash time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(page.get(), open(shadowOf(proxy).getNextStartedActivity(), page));
        assertTrue(waitFor(page.get()::isFinishing));
        // Its result goes to the page that started it for one (Robolectric's receiveResult looks the request up by
        // its intent, which the deep link's start of the same screen has since replaced).
        shadowOf(otpPage).callOnActivityResult(link.requestCode, shadowOf(page.get()).getResultCode(), shadowOf(page.get()).getResultIntent());
        assertTrue(waitFor(() -> shadowOf(otpPage).peekNextStartedActivity().getComponent().getClassName().equals(HomeActivity_.class.getName())));
        assertEquals(LoginStatus.LOGIN, LoginController.getInstance().userState.getLoginStatus());
        // The user's session holds the user id the server made for the account.
        assertTrue(waitFor(() -> ShopeeApplication.getInstance().appComponent.userInfo().getUserId() == 66812345671L));
    }

    @Test
    public void aWrongOtpWithoutRecordedTermsShowsTheError() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginOTPActivity.class)
                .putExtra("phone_number", "66899999999");
        LoginOTPActivity otpPage = Robolectric.buildActivity(LoginOTPActivity.class, intent).setup().get();
        otpPage.codeInput.setText("000000");
        assertTrue(waitFor(() -> otpPage.viewModel.loginResultLiveData.getValue() != null));
        assertEquals(401, otpPage.viewModel.loginResultLiveData.getValue().code);
        assertEquals("Unauthorized", otpPage.viewModel.loginResultLiveData.getValue().message);
        assertFalse(otpPage.viewModel.loginStateLiveData.getValue());
        assertFalse(otpPage.viewModel.isSubmitting());
    }

    @Test
    public void needHelpOpensTheHelpPage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tvHelp).performClick();
        Intent help = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebPageActivity_.class.getName(), help.getComponent().getClassName());
        assertTrue(help.getStringExtra("url").startsWith("https://"));
    }

    @Test
    public void theAuth2PhoneLogInStartsItsSmsFlow() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity_.class).putExtra("fromSource", "home");
        LoginActivity_ page = Robolectric.buildActivity(LoginActivity_.class, intent).setup().get();
        assertTrue(waitFor(() -> page.loginView2.getTerms() != null));
        ((SppTextInputLayout) page.findViewById(R.id.sppPhoneNumberLayout)).getEditText().setText("+66812345678");
        page.findViewById(R.id.btnLogin).performClick();
        assertTrue(waitFor(() -> FlowRegistry.INSTANCE.getController() instanceof SmsLoginFlowController));
    }

    @Test
    public void signUpContinueKeepsTheCursorAtTheEndOfTheNumber() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignUpActivity_.class).putExtra("fromSource", "login");
        SignUpActivity_ page = Robolectric.buildActivity(SignUpActivity_.class, intent).setup().get();
        assertTrue(waitFor(() -> page.loginView.getTerms() != null));
        EditText phone = ((SppTextInputLayout) page.findViewById(R.id.sppPhoneNumberLayout)).getEditText();
        phone.setText("+66812345678");
        page.findViewById(R.id.btnContinue).performClick();
        assertEquals(phone.getText().length(), phone.getSelectionEnd());
        assertTrue(waitFor(() -> FlowRegistry.INSTANCE.getController() instanceof SignUpFlowController));
    }

    @Test
    public void signUpOpenedOverTheAuth2PhoneLogInSetsUpItsWhatsappEntry() {
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(whatsapp);
        Intent login = new Intent(RuntimeEnvironment.getApplication(), LoginActivity_.class).putExtra("fromSource", "home");
        ActivityController<LoginActivity_> loginPage = Robolectric.buildActivity(LoginActivity_.class, login).setup().pause();
        // The sign-up page posts its WhatsApp check as it opens, while the log-in page behind it is paused.
        Intent signUp = new Intent(RuntimeEnvironment.getApplication(), SignUpActivity_.class).putExtra("fromSource", "login");
        ActivityController<SignUpActivity_> signUpPage = Robolectric.buildActivity(SignUpActivity_.class, signUp).setup();
        assertTrue(WhatsappEntryHelper.entryPointRegistered.get());
        // Stopped pages leave the app's event bus.
        signUpPage.pause().stop().destroy();
        loginPage.stop().destroy();
    }
}

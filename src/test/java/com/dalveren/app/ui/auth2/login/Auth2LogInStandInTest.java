package com.dalveren.app.ui.auth2.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.beeasy.renreren.R;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.ShopeeApplication_;
import com.dalveren.app.network.NetworkSender;
import com.dalveren.app.security.TestKeyStoreProvider;
import com.dalveren.app.ui.auth2.LaunchTasks;
import com.dalveren.app.ui.auth2.flow.SmsLoginFlowController;
import com.dalveren.app.ui.auth2.otp.VerifyOtpActivity_;
import com.dalveren.app.ui.auth2.signup.ExistedUserActivity_;
import com.dalveren.app.ui.auth2.signup2.SignUpActivity_;
import com.dalveren.app.ui.auth2.whatsapp.helper.WhatsappEntryHelper;
import com.dalveren.app.ui.home.HomeActivity_;
import com.dalveren.app.util.tcp.TcpClient;
import com.dalveren.core.context.FreshProcess;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventHandler;
import com.ixbevo.loginservice.core.LoginController;
import com.ixbevo.merge_common.services.user.LoginStatus;
import com.ixbevo.merge_common.ui.edittext.SppTextInputLayout;
import com.ixbevo.widget.edittext.VerifyCodeEditText;
import com.ixbevo.network.gateway.api.GatewayApi;
import com.ixbevo.network.gateway.environment.model.Environment;
import com.ixbevo.network.gateway.token.GatewayTokenManager;
import com.renreren.loginserver.LocalEnvironment;
import com.renreren.loginserver.LoginServer;
import com.tencent.mmkv.ShadowMMKV;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import flowstate.FlowRegistry;
import jdk.jfr.Recording;
import jdk.jfr.consumer.RecordedEvent;
import jdk.jfr.consumer.RecordingFile;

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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The auth2 phone log-in and sign-up pages from the app's start, their OTP calls pointed at the log-in
 * stand-in by the mall.url setting and the TCP channel by renreren.tcp: the stand-in's OTP reaches the page,
 * its check refuses a wrong one; after a good one the account-exist check goes over TCP, and the log-in or
 * sign-up that its answer starts signs the user in and leaves them on home (a known phone on the sign-up page: on
 * its account's screen).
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

    /**
     * From the page, once its terms are shown, with the phone to its OTP step, and the OTP that the stand-in printed
     * for the phone (or, not right, another) entered: a phone has been up for more than the OTP page's one-second tap
     * guard (Robolectric's clock starts at 0.1 s).
     */
    private static VerifyOtpActivity_ enterOtp(Activity page, BooleanSupplier termsShown, int next, String phone, boolean right) {
        assertTrue(waitFor(termsShown));
        console.reset();
        ((SppTextInputLayout) page.findViewById(R.id.sppPhoneNumberLayout)).getEditText().setText("+" + phone);
        page.findViewById(next).performClick();
        Intent[] started = new Intent[1];
        assertTrue(waitFor(() -> (started[0] = shadowOf(page).getNextStartedActivity()) != null));
        assertEquals(VerifyOtpActivity_.class.getName(), started[0].getComponent().getClassName());
        VerifyOtpActivity_ otpPage = Robolectric.buildActivity(VerifyOtpActivity_.class, started[0]).setup().get();
        Matcher otp = Pattern.compile("OTP for " + phone + ": (\\d{6})").matcher("");
        assertTrue(waitFor(() -> otp.reset(console.toString()).find()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((VerifyCodeEditText) otpPage.findViewById(R.id.otpVerificationCode)).setText(right ? otp.group(1) : otp.group(1).equals("000000") ? "111111" : "000000");
        return otpPage;
    }

    private static LoginActivity_ logInPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity_.class).putExtra("fromSource", "home");
        return Robolectric.buildActivity(LoginActivity_.class, intent).setup().get();
    }

    /**
     * The screen the user is left on, from the given one, once it passes the check (else null): each screen the app
     * starts is opened as the phone does (Robolectric leaves that to the test; a system one, as the permission request,
     * is passed over), and the last one, still open, stays so a second on.
     */
    private static Activity leftOn(Activity from, Predicate<Activity> check) {
        Activity[] shown = {from};
        BooleanSupplier left = () -> {
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0);
                try {
                    shown[0] = target == null ? shown[0] : Robolectric.buildActivity(Class.forName(target.activityInfo.name).asSubclass(Activity.class), next).setup().get();
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
            return !shown[0].isFinishing() && check.test(shown[0]);
        };
        if (!waitFor(left)) {
            return null;
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return left.getAsBoolean() ? shown[0] : null;
    }

    /** Left on home, signed in as the stand-in's user of the phone (in the login core too). */
    private static boolean signedInOnHome(Activity from, long uid) {
        return leftOn(from, screen -> screen instanceof HomeActivity_ && ShopeeApplication.getInstance().appComponent.userInfo().getUserId() == uid
                && GatewayTokenManager.getInstance().isTokenValid() && LoginController.getInstance().userState.getLoginStatus() == LoginStatus.LOGIN) != null;
    }

    @Test
    public void theSignUpPageSignsANewPhoneUpAndInOverTcpFromAThreadOtherThanTheMainAndShowsAKnownOneItsAccount() throws Exception {
        Recording writes = new Recording();
        writes.enable("jdk.SocketWrite").withThreshold(Duration.ZERO);
        writes.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignUpActivity_.class).putExtra("fromSource", "login");
        SignUpActivity_ page = Robolectric.buildActivity(SignUpActivity_.class, intent).setup().get();
        VerifyOtpActivity_ otpPage = enterOtp(page, () -> page.loginView.getTerms() != null, R.id.btnContinue, "66891112222", true);
        assertTrue(signedInOnHome(otpPage, 66891112222L));
        writes.stop();

        // A phone throws for network on the main thread: the TCP client's packets leave from another.
        Path dump = Files.createTempFile("writes", ".jfr");
        writes.dump(dump);
        int port = Integer.parseInt(server.tcpAddress().substring(server.tcpAddress().lastIndexOf(':') + 1));
        List<RecordedEvent> tcp = RecordingFile.readAllEvents(dump).stream().filter(e -> e.getInt("port") == port).collect(Collectors.toList());
        assertFalse(tcp.isEmpty());
        assertTrue(tcp.stream().noneMatch(e -> e.getThread().getJavaThreadId() == Looper.getMainLooper().getThread().getId()));
        Files.delete(dump);

        // Known now: the sign-up page's account check finds it, and the user info over TCP shows its account.
        SignUpActivity_ again = Robolectric.buildActivity(SignUpActivity_.class, intent).setup().get();
        VerifyOtpActivity_ otpPageAgain = enterOtp(again, () -> again.loginView.getTerms() != null, R.id.btnContinue, "66891112222", true);
        assertNotNull(leftOn(otpPageAgain, screen -> screen instanceof ExistedUserActivity_ && ((ExistedUserActivity_) screen).userData.getUserId() == 66891112222L));
    }

    /** The account-exist check connects, then sends after a wait; its write fails (the phone's network fails the connection for sending), and it goes out on the next one. */
    @Test
    public void aPacketWhoseWriteFailsWaitsAndIsSentAfterTheReconnect() throws Exception {
        try (ServerSocket tcp = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            tcp.setSoTimeout(10_000);
            System.setProperty("renreren.tcp", "127.0.0.1:" + tcp.getLocalPort());
            LoginActivity_ page = logInPage();
            enterOtp(page, () -> page.loginView2.getTerms() != null, R.id.btnLogin, "66891113333", true);
            assertTrue(waitFor(() -> NetworkSender.getInstance().getTransport() instanceof TcpClient && ((TcpClient) NetworkSender.getInstance().getTransport()).isConnected()));
            Field socket = TcpClient.class.getDeclaredField("socket");
            socket.setAccessible(true);
            ((Socket) socket.get(NetworkSender.getInstance().getTransport())).shutdownOutput();
            assertEquals(-1, tcp.accept().getInputStream().read());
            DataInputStream next = new DataInputStream(tcp.accept().getInputStream());
            byte[] packet = new byte[Integer.reverseBytes(next.readInt())];
            next.readFully(packet);
            assertEquals((byte) 188, packet[0]);
        } finally {
            System.setProperty("renreren.tcp", server.tcpAddress());
        }
    }

    @Test
    public void aWrongOtpIsCheckedAndItsErrorShownAndTheLoadingEnds() {
        LoginActivity_ page = logInPage();
        enterOtp(page, () -> page.loginView2.getTerms() != null, R.id.btnLogin, "66891112222", false);
        assertTrue(waitFor(() -> "Incorrect verification code".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        assertNull(((SmsLoginFlowController) FlowRegistry.INSTANCE.getController()).getLoadingView());
    }

    /** The OTP settings call, which cannot reach the mall host: its failure reaches the log-in page, whose loading ends. */
    @Test
    public void aSettingsCallThatCannotReachTheServerEndsTheLoading() throws Exception {
        int port;
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = closed.getLocalPort();
        }
        System.setProperty("mall.url", "http://127.0.0.1:" + port + "/");
        try {
            FreshProcess.nextStart();
            LocalEnvironment.selectIfSet(GatewayApi.getManager().getEnvironmentSwitcher());
            LoginActivity_ page = logInPage();
            assertTrue(waitFor(() -> page.loginView2.getTerms() != null));
            boolean[] failed = {false};
            EventHandler answered = event -> failed[0] = true;
            EventBus.register("GET_SETTINGS_V2_FAIL", answered, EventBus.BusType.NETWORK_BUS);
            EventBus.register("SEND_OTP_V4_SESSION_FAIL", answered, EventBus.BusType.NETWORK_BUS);
            try {
                ((SppTextInputLayout) page.findViewById(R.id.sppPhoneNumberLayout)).getEditText().setText("+66891113333");
                page.findViewById(R.id.btnLogin).performClick();
                assertTrue(waitFor(() -> failed[0]));
                shadowOf(Looper.getMainLooper()).idle();
                assertNull(((SmsLoginFlowController) FlowRegistry.INSTANCE.getController()).getLoadingView());
            } finally {
                EventBus.unregister("GET_SETTINGS_V2_FAIL", answered, EventBus.BusType.NETWORK_BUS);
                EventBus.unregister("SEND_OTP_V4_SESSION_FAIL", answered, EventBus.BusType.NETWORK_BUS);
            }
        } finally {
            System.setProperty("mall.url", server.url() + "/");
        }
    }

    /** The log-in page: a phone the stand-in does not know is asked to sign up, and signs up and in; then it is known and logs in. */
    @Test
    public void theLogInPageSignsAnUnknownPhoneUpWhenAskedAndLogsAKnownOneIn() {
        LoginActivity_ page = logInPage();
        VerifyOtpActivity_ otpPage = enterOtp(page, () -> page.loginView2.getTerms() != null, R.id.btnLogin, "66812345678", true);
        Activity asked = leftOn(otpPage, screen -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertNotNull(asked);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(signedInOnHome(asked, 66812345678L));

        // Known now: no question, the log-in, which the stand-in answers with a new session.
        ShadowAlertDialog.reset();
        String token = GatewayTokenManager.getInstance().getToken();
        LoginActivity_ again = logInPage();
        VerifyOtpActivity_ otpPageAgain = enterOtp(again, () -> again.loginView2.getTerms() != null, R.id.btnLogin, "66812345678", true);
        assertTrue(signedInOnHome(otpPageAgain, 66812345678L));
        assertNotEquals(token, GatewayTokenManager.getInstance().getToken());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}

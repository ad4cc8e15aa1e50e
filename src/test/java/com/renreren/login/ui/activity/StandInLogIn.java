package com.renreren.login.ui.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.dalveren.app.ui.home.HomeActivity_;
import com.ixbevo.network.gateway.api.GatewayApi;
import com.renreren.login.splash.SplashActivity;
import com.renreren.loginserver.LocalEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Logs in from the app's start as a user does, at the log-in stand-in (its setting given before the start): the launch
 * opens home, home (nobody signed in) the log-in screen, where the phone and the OTP the stand-in prints go in.
 */
public final class StandInLogIn {
    private StandInLogIn() {
    }

    static boolean waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 200; i++) {
            if (condition.getAsBoolean()) {
                return true;
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }

    /** Logs 812345678 in; returns the page the log-in then opens (home). */
    public static Intent logIn() {
        return logIn("812345678");
    }

    /** Logs the phone (without +66) in; returns the page the log-in then opens. */
    public static Intent logIn(String phone) {
        LocalEnvironment.selectIfSet(GatewayApi.getManager().getEnvironmentSwitcher());
        PrintStream out = System.out;
        ByteArrayOutputStream console = new ByteArrayOutputStream();
        System.setOut(new PrintStream(console, true));
        try {
            Context app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Intent home = shadowOf(Robolectric.buildActivity(SplashActivity.class, launch).setup().get()).getNextStartedActivity();
            Intent logIn = shadowOf(Robolectric.buildActivity(HomeActivity_.class, home).setup().get()).getNextStartedActivity();
            LoginActivity page = Robolectric.buildActivity(LoginActivity.class, logIn).setup().get();
            assertTrue(waitFor(() -> page.termContainer.getChildCount() == 1));
            page.phoneInput.setText(phone);
            page.nextButton.performClick();
            Intent[] next = new Intent[1];
            assertTrue(waitFor(() -> (next[0] = shadowOf(page).getNextStartedActivity()) != null));
            Matcher otp = Pattern.compile("OTP for 66" + phone + ": (\\d{6})").matcher(console.toString());
            assertTrue(otp.find());
            LoginOTPActivity otpPage = Robolectric.buildActivity(LoginOTPActivity.class, next[0]).setup().get();
            otpPage.codeInput.setText(otp.group(1));
            assertTrue(waitFor(() -> (next[0] = shadowOf(otpPage).getNextStartedActivity()) != null));
            return next[0];
        } finally {
            System.setOut(out);
        }
    }
}

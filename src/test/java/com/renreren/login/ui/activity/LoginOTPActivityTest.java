package com.renreren.login.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.beeasy.renreren.R;
import com.dalveren.app.application.ShopeeApplication_;
import com.dalveren.core.context.FreshProcess;
import com.ixbevo.merge_common.ccms2.CcmsConfig;
import com.tencent.mmkv.ShadowMMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = ShopeeApplication_.class, shadows = {ShadowMMKV.class, ShadowMMKV.ShadowReLinker.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LoginOTPActivityTest {

    // Tests share one process; a real start has a fresh one, so the one-application flag is cleared.
    @Before
    @After
    public void freshProcess() {
        FreshProcess.reset();
    }

    @Test
    public void theOtpPageShowsTheNumberAndHandsItsViewModelThePhone() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginOTPActivity.class)
                .putExtra("phone_number", "66812345678")
                .putExtra("display_phone_number", "+66 81 234 5678")
                .putExtra("encrypted_phone_number", "enc-66812345678");
        LoginOTPActivity activity = Robolectric.buildActivity(LoginOTPActivity.class, intent).setup().get();

        assertEquals("+66 81 234 5678", ((TextView) activity.findViewById(R.id.tvPhoneNumber)).getText().toString());
        assertEquals("66812345678", activity.getViewModel().phoneNumber);
        assertEquals("enc-66812345678", activity.getViewModel().redirectUrl);
    }

    @Test
    public void resendStaysAvailableAfterTheCooldownWhenThePageComesBack() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginOTPActivity.class).putExtra("phone_number", "66812345678");
        ActivityController<LoginOTPActivity> page = Robolectric.buildActivity(LoginOTPActivity.class, intent).setup();
        assertFalse(page.get().resendButton.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(CcmsConfig.INSTANCE.getLong("otp_cooldown_interval", 30L) + 1));
        assertTrue(page.get().resendButton.isEnabled());

        page.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.get().resendButton.isEnabled());
    }
}

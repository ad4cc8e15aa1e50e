package com.dalveren.app.ui.auth2.otp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.ShopeeApplication_;
import com.dalveren.app.ui.auth2.flow.SmsLoginFlowController;
import com.dalveren.app.ui.auth2.otp.v4.OtpPageView;
import com.dalveren.core.context.FreshProcess;
import com.tencent.mmkv.ShadowMMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import flowstate.FlowRegistry;

/** The OTP verify screen (OtpActivity through VerifyOtpActivity_) reads its extras, closes with no OTP flow in progress and shows the OTP page of one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShopeeApplication_.class, shadows = {ShadowMMKV.class, ShadowMMKV.ShadowReLinker.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class VerifyOtpActivityTest {

    @Before
    @After
    public void freshProcess() {
        FreshProcess.reset();
    }

    @Test
    public void closesWithoutOtpFlow() {
        FlowRegistry.setController(null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerifyOtpActivity_.class)
                .putExtra("fromSource", "sms").putExtra("mToken", "spp");
        VerifyOtpActivity_ activity = Robolectric.buildActivity(VerifyOtpActivity_.class, intent).setup().get();

        assertEquals("sms", activity.getFromSource());
        assertEquals("spp", activity.verificationType);
        assertNull(activity.getOtpView());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void showsTheOtpPageOfTheSmsLoginFlow() {
        FlowRegistry.setController(new SmsLoginFlowController(RuntimeEnvironment.getApplication(), "0812345678",
                ShopeeApplication.getInstance().appComponent.settingStore()));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerifyOtpActivity_.class).putExtra("fromSource", "sms");
        VerifyOtpActivity_ activity = Robolectric.buildActivity(VerifyOtpActivity_.class, intent).setup().get();

        assertFalse(activity.isFinishing());
        assertTrue(activity.getOtpView() instanceof OtpPageView);
        assertTrue(activity.getOtpView().isAttachedToWindow());
    }
}

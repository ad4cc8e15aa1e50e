package com.dalveren.app.ui.auth2.otp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dalveren.app.application.ShopeeApplication_;
import com.dalveren.core.context.ContextState;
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

/** The OTP verify screen reads its extras and, with no OTP flow in progress, closes without a page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShopeeApplication_.class, shadows = {ShadowMMKV.class, ShadowMMKV.ShadowReLinker.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class VerifyOtpActivityTest {

    @Before
    @After
    public void freshProcess() {
        ContextState.ready.set(false);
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
}

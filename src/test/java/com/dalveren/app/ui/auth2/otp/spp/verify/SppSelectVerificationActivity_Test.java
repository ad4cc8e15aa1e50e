package com.dalveren.app.ui.auth2.otp.spp.verify;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dalveren.app.application.ShopeeApplication_;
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

import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.beeasy.renreren.R;
import org.robolectric.shadows.ShadowActivity;

/** The verification-method screen (SelectOtpMethodActivity through its _ class) lists the channels and hands the tapped one back to the OTP page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShopeeApplication_.class, shadows = {ShadowMMKV.class, ShadowMMKV.ShadowReLinker.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SppSelectVerificationActivity_Test {

    @Before
    @After
    public void freshProcess() {
        FreshProcess.reset();
    }

    @Test
    public void listsTheChannelsAndReturnsTheTappedOne() {
        String data = "{\"mobile_number\":\"+66 81 234 5678\",\"channels\":[{\"channel\":1,\"selected\":true},{\"channel\":3}]}";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SppSelectVerificationActivity_.class)
                .putExtra("verifyChannelData", data).putExtra("currentSelectChannel", 1);
        SppSelectVerificationActivity_ activity = Robolectric.buildActivity(SppSelectVerificationActivity_.class, intent).setup().get();

        assertEquals("+66 81 234 5678", ((TextView) activity.findViewById(R.id.tvSelectPhoneNumber)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.rvChannelMethods);
        assertEquals(2, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(1).performClick();
        activity.findViewById(R.id.tvConfirm).performClick();

        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(3, shadow.getResultIntent().getIntExtra("current_select_channel", -1));
    }
}

package com.renreren.login.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.beeasy.renreren.R;
import com.ixbevo.merge_common.core.login.bean.DisplayUserInfo;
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

@RunWith(RobolectricTestRunner.class)
@Config(application = ShopeeApplication_.class, shadows = {ShadowMMKV.class, ShadowMMKV.ShadowReLinker.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class THVNLinkShopeeActivityTest {

    // Tests share one process; a real start has a fresh one, so the one-application flag is cleared.
    @Before
    @After
    public void freshProcess() {
        FreshProcess.reset();
    }

    @Test
    public void theLinkPageShowsTheAccountToLink() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), THVNLinkShopeeActivity.class)
                .putExtra("LINK_SHOPEE_PHONE_NUMBER", "66812345678")
                .putExtra("LINK_SHOPEE_OTP_TOKEN", "otp-token")
                .putExtra("LINK_SHOPEE_DISPLAY_INFO", new DisplayUserInfo("https://img.example/a.png", "somchai", "*****5678"));
        THVNLinkShopeeActivity activity = Robolectric.buildActivity(THVNLinkShopeeActivity.class, intent).setup().get();

        assertEquals("somchai", ((TextView) activity.findViewById(R.id.name)).getText().toString());
        assertEquals("*****5678", ((TextView) activity.findViewById(R.id.phone)).getText().toString());
        assertEquals("otp-token", activity.getOtpToken());
        assertEquals("66812345678", activity.getLinkViewModel().phoneNumber);
    }
}

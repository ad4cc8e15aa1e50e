package com.dalveren.app.ui.auth2.signup;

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
import com.beeasy.renreren.R;
import com.dalveren.app.data.viewmodel.UserData;

/** The reclaim-failed screen (LegacySignUpActivity through its _ class) shows the number that could not be reclaimed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShopeeApplication_.class, shadows = {ShadowMMKV.class, ShadowMMKV.ShadowReLinker.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ReclaimPhoneFailureActivity_Test {

    @Before
    @After
    public void freshProcess() {
        FreshProcess.reset();
    }

    @Test
    public void showsTheNumberThatCouldNotBeReclaimed() {
        UserData user = new UserData(7L, "mali", "0812345678", null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReclaimPhoneFailureActivity_.class).putExtra("userData", user);
        ReclaimPhoneFailureActivity_ activity = Robolectric.buildActivity(ReclaimPhoneFailureActivity_.class, intent).setup().get();

        assertEquals("0812345678", activity.userData.getPhoneNumber());
        String body = ((TextView) activity.findViewById(R.id.tvReclaimPhoneFailed)).getText().toString();
        assertTrue(body, body.contains("0812345678"));
    }
}

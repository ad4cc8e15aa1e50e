package com.dalveren.app.ui.auth2.antireject;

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

import com.renreren.login.ui.activity.LoginActivity;
import android.widget.TextView;
import com.beeasy.renreren.R;

/** The anti-fraud rejection screen shows the server's message; OK goes back to the log-in screen on a cleared stack. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShopeeApplication_.class, shadows = {ShadowMMKV.class, ShadowMMKV.ShadowReLinker.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AntiRejectActivityTest {

    @Before
    @After
    public void freshProcess() {
        FreshProcess.reset();
    }

    @Test
    public void showsTheServersMessageAndOkReopensTheLogin() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AntiRejectActivity.class)
                .putExtra("err_message", "Account under review");
        AntiRejectActivity activity = Robolectric.buildActivity(AntiRejectActivity.class, intent).setup().get();

        assertEquals("Account under review", ((TextView) activity.findViewById(R.id.content)).getText().toString());
        activity.findViewById(R.id.btnOk).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}

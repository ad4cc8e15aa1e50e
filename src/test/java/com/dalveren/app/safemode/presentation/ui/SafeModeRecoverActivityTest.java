package com.dalveren.app.safemode.presentation.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.beeasy.renreren.R;
import com.dalveren.app.application.ShopeeApplication_;
import com.dalveren.core.context.FreshProcess;
import com.tencent.mmkv.ShadowMMKV;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The recovery screen (the safe-mode page's "repair") checks the app, then offers its buttons. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShopeeApplication_.class, shadows = {ShadowMMKV.class, ShadowMMKV.ShadowReLinker.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SafeModeRecoverActivityTest {

    @Before
    @After
    public void freshProcess() {
        FreshProcess.reset();
    }

    @Test
    public void theCheckEndsSoTheButtonsCanBeUsed() {
        RuntimeEnvironment.getApplication();
        SafeModeRecoverActivity activity = Robolectric.buildActivity(SafeModeRecoverActivity.class).setup().get();
        View overlay = activity.findViewById(R.id.loading_layout);
        assertEquals(View.VISIBLE, overlay.getVisibility());

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertEquals(View.GONE, overlay.getVisibility());
        activity.findViewById(R.id.reset_shopee).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}

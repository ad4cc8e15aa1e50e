package com.dalveren.app.react;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.dalveren.app.application.ShopeeApplication_;
import com.dalveren.core.context.FreshProcess;
import com.tencent.mmkv.ShadowMMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlertDialog;

/** A JS error that React hands the app's handler shows safe mode's crash dialog over the page in front. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShopeeApplication_.class, shadows = {ShadowMMKV.class, ShadowMMKV.ShadowReLinker.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ReactExceptionHandlerTest {

    @Before
    @After
    public void freshProcess() {
        FreshProcess.reset();
    }

    @Test
    public void aJsErrorShowsTheCrashDialogOverThePageInFront() {
        Robolectric.buildActivity(Activity.class).setup();

        ReactManager.getInstance().appComponent.reactExceptionHandlerProvider.get().handleException(new Exception("boom\nrender@index.js:12"));
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Something went wrong", shadowOf(dialog).getMessage().toString());
    }
}

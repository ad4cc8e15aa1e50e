package com.dalveren.app.ui.auth2.ivs;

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


/** The IVS log-in proxy reads its extras, stays open for the IVS home page, and closes when that page is cancelled. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShopeeApplication_.class, shadows = {ShadowMMKV.class, ShadowMMKV.ShadowReLinker.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class IvsLoginProxyActivity_Test {

    @Before
    @After
    public void freshProcess() {
        FreshProcess.reset();
    }

    @Test
    public void readsItsExtrasAndClosesWhenTheIvsPageIsCancelled() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IvsLoginProxyActivity_.class)
                .putExtra("ivsToken", "tok-9").putExtra("ivsFlowNo", "flow-3").putExtra("loginMethod", 2);
        IvsLoginProxyActivity_ activity = Robolectric.buildActivity(IvsLoginProxyActivity_.class, intent).setup().get();

        assertEquals("tok-9", activity.ivsToken);
        assertEquals("flow-3", activity.ivsFlowNo);
        assertEquals(2, activity.loginMethod);
        assertFalse(activity.isFinishing());

        activity.onActivityResult(1021, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
    }
}

package com.dalveren.app.ui.auth2.login;

import static org.junit.Assert.*;

import android.content.Intent;

import com.dalveren.app.application.ShopeeApplication_;
import com.dalveren.app.ui.auth2.LaunchTasks;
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


/** The phone log-in screen (LoginPageBase through LoginActivity_) reads its source and shows its phone log-in view with its presenter. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShopeeApplication_.class, shadows = {ShadowMMKV.class, ShadowMMKV.ShadowReLinker.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LoginActivity_Test {

    @Before
    @After
    public void freshProcess() {
        FreshProcess.reset();
    }

    @Test
    public void showsThePhoneLoginView() {
        LaunchTasks.await();
        // The launch's SDK set-up registered the pages' network client.
        assertNotNull(com.ixbevo.basesdk.proxy.ProxyFactory.get(com.ixbevo.basesdk.module.NetworkModule.class));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity_.class).putExtra("fromSource", "home");
        LoginActivity_ activity = Robolectric.buildActivity(LoginActivity_.class, intent).setup().get();

        assertEquals("home", activity.getFromSource());
        assertNotNull(activity.loginView2);
        assertTrue(activity.loginView2.isAttachedToWindow());
        assertSame(activity.loginView2, activity.loginView2.getPresenter().getView());
    }
}

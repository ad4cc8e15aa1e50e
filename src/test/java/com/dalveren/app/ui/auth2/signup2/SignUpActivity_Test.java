package com.dalveren.app.ui.auth2.signup2;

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


/** The sign-up screen (LoginBaseActivity through SignUpActivity_) shows the sign-up view with its presenter. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShopeeApplication_.class, shadows = {ShadowMMKV.class, ShadowMMKV.ShadowReLinker.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SignUpActivity_Test {

    @Before
    @After
    public void freshProcess() {
        FreshProcess.reset();
    }

    @Test
    public void showsTheSignUpViewWithItsPresenter() {
        LaunchTasks.await();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignUpActivity_.class).putExtra("fromSource", "login");
        SignUpActivity_ activity = Robolectric.buildActivity(SignUpActivity_.class, intent).setup().get();

        assertEquals("login", activity.getFromSource());
        SignUpView view = activity.loginView;
        assertTrue(view.isAttachedToWindow());
        assertSame(view, view.presenter.getView());
        assertNotNull(view.presenter.userStore);
    }
}

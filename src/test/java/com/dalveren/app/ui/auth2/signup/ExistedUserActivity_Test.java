package com.dalveren.app.ui.auth2.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.dalveren.app.application.ShopeeApplication_;
import com.dalveren.app.data.viewmodel.UserData;
import com.dalveren.app.ui.auth2.flow.SignUpFlowController;
import com.dalveren.app.ui.auth2.signup.relink.ExistedUserV2View;
import com.dalveren.app.ui.auth2.signup2.SignUpActivity_;
import com.dalveren.app.ui.auth2.signup2.SignUpDataPresenter;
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

import flowstate.FlowRegistry;

/** The "is this your account" screen (SignUpActivity through its _ class) shows the found account inside the sign-up flow. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShopeeApplication_.class, shadows = {ShadowMMKV.class, ShadowMMKV.ShadowReLinker.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ExistedUserActivity_Test {

    @Before
    @After
    public void freshProcess() {
        FreshProcess.reset();
    }

    @Test
    public void showsTheFoundAccountForTheSignUpFlow() {
        LaunchTasks.await();
        SignUpActivity_ signUp = Robolectric.buildActivity(SignUpActivity_.class).setup().get();
        SignUpDataPresenter presenter = signUp.loginView.presenter;
        FlowRegistry.setController(new SignUpFlowController(presenter, presenter.userStore));

        UserData user = new UserData(7L, "mali", "0812345678", null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExistedUserActivity_.class)
                .putExtra("userData", user).putExtra("fromSource", "signup");
        ExistedUserActivity_ activity = Robolectric.buildActivity(ExistedUserActivity_.class, intent).setup().get();

        assertFalse(activity.isFinishing());
        assertEquals("signup", activity.getFromSource());
        assertTrue(activity.relinkController instanceof ExistedUserV2View);
        assertTrue(((View) activity.relinkController).isAttachedToWindow());
    }
}

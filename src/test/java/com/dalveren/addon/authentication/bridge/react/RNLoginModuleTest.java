package com.dalveren.addon.authentication.bridge.react;

import static com.dalveren.react.sdk.bridge.modules.base.RecordingPromise.next;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Looper;

import com.dalveren.addon.authentication.AuthenticationPackage;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.ShopeeApplication_;
import com.dalveren.app.ui.auth.RnLoginAuthHandler;
import com.dalveren.core.context.FreshProcess;
import com.dalveren.react.sdk.activity.ReactActivity2;
import com.dalveren.react.sdk.bridge.modules.base.RecordingPromise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.ixbevo.network.gateway.token.GatewayTokenManager;
import com.ixbevo.network.gateway.token.TokenInfo;
import com.tencent.mmkv.ShadowMMKV;

import java.util.concurrent.BlockingQueue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

@RunWith(RobolectricTestRunner.class)
@Config(application = ShopeeApplication_.class, shadows = {ShadowMMKV.class, ShadowMMKV.ShadowReLinker.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RNLoginModuleTest {

    @Before
    @After
    public void freshProcess() {
        GatewayTokenManager.getInstance().clearToken();
        FreshProcess.reset();
    }

    @Test
    public void aLoginThatSucceedsAnswersJavaScript() throws Exception {
        RuntimeEnvironment.getApplication();
        ActivityController<ReactActivity2> screen = Robolectric.buildActivity(ReactActivity2.class);
        screen.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light);
        ReactActivity2 page = screen.create().start().get();
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        context.onHostResume(page);
        // The login package as ReactInstanceManagerFactory builds it.
        RNLoginModule module = (RNLoginModule) new AuthenticationPackage(
                new RnLoginAuthHandler(ShopeeApplication.getInstance().appComponent.userInfo()))
                .createReactPackage().createNativeModules(context).get(0);
        BlockingQueue<String> js = RecordingPromise.queue();

        module.showLoginScreen(page.getReactTag(), "{\"requestId\":7,\"loginMode\":1}", new RecordingPromise(js));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        GatewayTokenManager.getInstance().saveToken(
                new TokenInfo("a1", System.currentTimeMillis() / 1000 + 600, "r1", "7", "7", "hash7"));
        module.onActivityResult(page, 1, Activity.RESULT_OK, null);

        assertEquals("resolve:{\"error\":0}", next(js));
    }
}

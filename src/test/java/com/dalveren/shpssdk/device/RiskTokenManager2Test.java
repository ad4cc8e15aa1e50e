package com.dalveren.shpssdk.device;

import static org.junit.Assert.assertEquals;

import com.dalveren.app.application.ShopeeApplication_;
import com.dalveren.app.ui.auth2.LaunchTasks;
import com.dalveren.core.context.FreshProcess;
import com.dalveren.shpssdk.network.RequestManager;
import com.dalveren.shpssdk.network.request.RequestParams;
import com.tencent.mmkv.ShadowMMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.util.ReflectionHelpers;

/**
 * The risk SDK after the app's start: its own look-up of the application stops at the hidden
 * strings, so the context comes as the SDK's detection calls hand it in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShopeeApplication_.class, shadows = {ShadowMMKV.class, ShadowMMKV.ShadowReLinker.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RiskTokenManager2Test {

    @Before
    @After
    public void freshProcess() {
        FreshProcess.reset();
        ReflectionHelpers.setStaticField(RiskTokenManager2.class, "instance", null);
    }

    @Test
    public void startingTheSdkHandsTheAppIdToItsRequests() {
        LaunchTasks.await();
        RiskTokenManager2 manager = RiskTokenManager2.getInstance();
        manager.attachContext(RuntimeEnvironment.getApplication());
        SpsSdkCore.InitParams params = new SpsSdkCore.InitParams();
        params.appId = "shop-7";

        manager.initialize(params);

        RequestParams.Params sent = ReflectionHelpers.callInstanceMethod(RequestManager.getInstance(), "createParams");
        assertEquals("shop-7", sent.get("app_id"));
    }
}

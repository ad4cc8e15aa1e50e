package com.dalveren.app.application;

import static org.junit.Assert.assertEquals;

import com.dalveren.app.ui.auth2.LaunchTasks;
import com.dalveren.core.context.FreshProcess;
import com.tencent.mmkv.ShadowMMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The app's mall client (its retrofit) goes to the mall host that its CSRF header names, unless the mall.url
 * setting points it elsewhere.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShopeeApplication_.class, shadows = {ShadowMMKV.class, ShadowMMKV.ShadowReLinker.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MallApiProviderTest {

    @Before
    @After
    public void freshProcess() {
        FreshProcess.reset();
        System.clearProperty("mall.url");
    }

    @Test
    public void withoutTheSettingTheMallClientGoesToTheMallHost() throws Exception {
        RuntimeEnvironment.getApplication();
        LaunchTasks.await();
        assertEquals("https://mall.marketplace.example/",
                ShopeeApplication.getInstance().appComponent.retrofit().baseUrl().toString());
    }
}

package com.dalveren.addon.userinfo.bridge.react;

import static com.dalveren.react.sdk.bridge.modules.base.RecordingPromise.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalveren.addon.userinfo.UserInfoModuleProvider;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.ShopeeApplication_;
import com.dalveren.core.context.FreshProcess;
import com.dalveren.react.sdk.bridge.modules.base.RecordingPromise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.tencent.mmkv.ShadowMMKV;

import java.util.concurrent.BlockingQueue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

@RunWith(RobolectricTestRunner.class)
@Config(application = ShopeeApplication_.class, shadows = {ShadowMMKV.class, ShadowMMKV.ShadowReLinker.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RNUserInfoModuleTest {

    @Before
    @After
    public void freshProcess() {
        FreshProcess.reset();
    }

    @Test
    public void javaScriptReadsTheSignedOutAccountThroughTheAddonsPackage() throws Exception {
        RuntimeEnvironment.getApplication();
        // The React host asks the app component for the add-on, which hands the module its provider.
        UserInfoModuleProvider addon = ShopeeApplication.getInstance().appComponent.userInfoService();
        RNUserInfoModule module = (RNUserInfoModule) addon.createReactPackage()
                .createNativeModules(new ReactApplicationContext(RuntimeEnvironment.getApplication())).get(0);
        BlockingQueue<String> js = RecordingPromise.queue();

        module.getAccountInfo(null, new RecordingPromise(js));
        String account = next(js);
        module.getUserSession(new RecordingPromise(js));
        String session = next(js);
        module.hasPassword(new RecordingPromise(js));

        assertEquals("GAUserInfo", module.getName());
        // No SPP user: id 0, account type 0, and no shop, name or token.
        assertTrue(account, account.contains("\"resultCode\":0") && account.contains("\"userid\":\"0\"")
                && account.contains("\"accountType\":0") && !account.contains("shopee_token"));
        assertEquals("resolve:{\"userSession\":{\"userid\":\"0\",\"shopid\":\"0\"}}", session);
        assertTrue(next(js).contains("\"hasPassword\":0"));
    }
}

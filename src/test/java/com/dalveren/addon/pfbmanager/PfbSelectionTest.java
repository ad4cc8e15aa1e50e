package com.dalveren.addon.pfbmanager;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.dalveren.addon.pfbmanager.bridge.react.RNPfbManagerModule;
import com.dalveren.addon.pfbmanager.impl.PfbManagerImpl;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.ShopeeApplication_;
import com.dalveren.app.data.store.SessionPrefStore;
import com.dalveren.app.ui.auth2.LaunchTasks;
import com.dalveren.app.ui.setting.ForbiddenZone.pfbStatus.PfbStatusActivity;
import com.dalveren.core.context.FreshProcess;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactApplicationContext;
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

import java.util.ArrayList;
import java.util.List;

/** A PFB picked from React, or the status page's select, is kept in the user's setting store. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShopeeApplication_.class, shadows = {ShadowMMKV.class, ShadowMMKV.ShadowReLinker.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PfbSelectionTest {

    @Before
    @After
    public void freshProcess() {
        FreshProcess.reset();
    }

    private static String storedPfb() {
        return ((SessionPrefStore) ShopeeApplication.getInstance().appComponent.settingStore()).pfbUrlPref.get();
    }

    @Test
    public void aPfbSetFromReactIsStoredAndAnswered() {
        RuntimeEnvironment.getApplication();
        LaunchTasks.await();
        RNPfbManagerModule module = (RNPfbManagerModule) new PfbManagerImpl().createReactPackage()
                .createNativeModules(new ReactApplicationContext(RuntimeEnvironment.getApplication())).get(0);
        List<Object> answers = new ArrayList<>();

        module.setPFB("{\"displayName\":\"pfb-cart\",\"baseURL\":\"https://pfb-cart.test.example/\"}",
                new PromiseImpl(args -> answers.add(args[0]), args -> answers.add("rejected")));
        // A request that is not JSON stores nothing and answers the error.
        module.setPFB("not json", new PromiseImpl(args -> answers.add(args[0]), args -> answers.add("rejected")));

        assertEquals("https://pfb-cart.test.example/", storedPfb());
        assertEquals(2, answers.size());
        assertEquals(0, ((com.facebook.react.bridge.ReadableMap) answers.get(0)).getInt("error"));
        assertEquals(1, ((com.facebook.react.bridge.ReadableMap) answers.get(1)).getInt("error"));
    }

    @Test
    public void theStatusPageSelectsTheTestPfb() {
        RuntimeEnvironment.getApplication();
        LaunchTasks.await();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PfbStatusActivity.class).putExtra("action", "select");

        Robolectric.buildActivity(PfbStatusActivity.class, intent).setup();

        assertEquals("https://mall.test.example/", storedPfb());
    }
}
